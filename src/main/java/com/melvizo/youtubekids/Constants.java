package com.melvizo.youtubekids;

/**
 * App wide constants.
 */
public final class Constants {

    /**
     * Number of items requested per page in every list request.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Circular reveal animations of the FAB menu and the unlock screen, in milliseconds.
     */
    public static final long CIRCULAR_REVEAL_DURATION = 400;
    public static final long CIRCULAR_HIDE_DURATION = 300;
    public static final long CIRCULAR_REVEAL_DELAY = 100;

    private Constants() {
    }
}
