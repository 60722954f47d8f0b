/*
 * A text view that carries a three-way selection state and exposes it to its drawables. The
 * setters keep full and partial selection from both being true. Each setter calls
 * refreshDrawableState, which makes onCreateDrawableState add at most one custom state for
 * state-list drawables to match.
 */
package com.melvizo.youtubekids.commons;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melvizo.youtubekids.R;

/**
 * Selection toggle of the channel and video cards. It is fully selected, partially selected (a
 * channel with only some of its videos chosen) or not selected; the state shows through the
 * drawable states {@code state_fully_selected} and {@code state_partially_selected}.
 */
public class ChannelToggleButton extends AppCompatTextView {

    /**
     * Each is a one-element array, which is the form mergeDrawableStates takes. That is why
     * onCreateDrawableState asks for exactly one extra slot.
     */
    private static final int[] STATE_FULLY_SELECTED = {R.attr.state_fully_selected};
    private static final int[] STATE_PARTIALLY_SELECTED = {R.attr.state_partially_selected};

    private boolean mIsFullySelected;
    private boolean mIsPartiallySelected;

    public ChannelToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing true clears partial selection. Passing false leaves partial selection as it was, so
     * two false calls are needed to reach none selected.
     */
    public void setFullySelected(boolean fullySelected) {
        mIsFullySelected = fullySelected;
        if (fullySelected) {
            mIsPartiallySelected = false;
        }
        refreshDrawableState();
    }

    public void setPartiallySelected(boolean partiallySelected) {
        mIsPartiallySelected = partiallySelected;
        if (partiallySelected) {
            mIsFullySelected = false;
        }
        refreshDrawableState();
    }

    /**
     * Passing false changes no flag, but the drawable state is still refreshed.
     */
    public void setNoneSelected(boolean noneSelected) {
        if (noneSelected) {
            mIsFullySelected = false;
            mIsPartiallySelected = false;
        }
        refreshDrawableState();
    }

    public boolean isFullySelected() {
        return mIsFullySelected;
    }

    public boolean isPartiallySelected() {
        return mIsPartiallySelected;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The +1 reserves a free slot for the single state merged below. Without it,
        // mergeDrawableStates has nowhere to copy the state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // Full selection is checked first, so it wins if both flags were ever true.
        if (mIsFullySelected) {
            mergeDrawableStates(drawableState, STATE_FULLY_SELECTED);
        } else if (mIsPartiallySelected) {
            mergeDrawableStates(drawableState, STATE_PARTIALLY_SELECTED);
        }
        return drawableState;
    }
}
