package com.melvizo.youtubekids.onboarding.ui.fragments.channels;

import com.melvizo.youtubekids.internal.model.Channel;

import java.util.List;

/**
 * Interface for the channel selection view
 */
public interface IChannelsView {

    /**
     * Called by presenter when channels are loaded
     *
     * @param channels List of channels
     */
    void onChannelsLoaded(List<Channel> channels);

    /**
     * Called by presenter if there was an error loading the channels
     *
     * @param errorMessage Description of the error
     */
    void onChannelsLoadError(String errorMessage);
}
