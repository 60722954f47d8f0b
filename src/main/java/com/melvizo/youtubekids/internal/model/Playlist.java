/*
 * Holds a parent's channel selection plus, per channel ID, lists of excluded and included video
 * IDs. It also records whether setup is configured and whether every channel is selected. The
 * all-selected flag is recalculated only when the channel selection changes, by comparing the
 * selected count with mChannelCount. So setChannelCount must be called before channels are added
 * or removed. For example, with a count of 3 and IDs 1, 2, 3 selected the flag is true; removing 2
 * makes it false. With the count never set (0), the flag is true only when nothing is selected.
 */
package com.melvizo.youtubekids.internal.model;

import android.support.annotation.NonNull;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Playlist {
    /**
     * Ordered channel IDs, kept free of duplicates by addChannel but not by updateFullChannelList.
     */
    private List<Integer> mSelectedChannelsIds;
    /**
     * Maps a channel ID to its video IDs. A channel can stay as a key with an empty list after
     * removals.
     */
    private HashMap<Integer, List<String>> mExcludedVideos;
    private HashMap<Integer, List<String>> mIncludedVideos;
    private boolean mIsConfigured;
    private boolean mIsSelectAllChannels;
    private int mChannelCount;

    public boolean isAllChannelsSelected(){
        return mIsSelectAllChannels;
    }

    public Playlist(){
        mSelectedChannelsIds = new ArrayList<>();
        mExcludedVideos = new HashMap<>();
        mIncludedVideos = new HashMap<>();
        mIsConfigured = false;
        mIsSelectAllChannels = false;
    }

    public boolean isConfigured(){
        return mIsConfigured;
    }

    public void setConfigured(boolean isConfigured){
        this.mIsConfigured = isConfigured;
    }

    /**
     * Does not recalculate the all-selected flag; that happens on the next channel change.
     */
    public void setChannelCount(int channelCount){
        mChannelCount = channelCount;
    }

    /**
     * Replaces the selection with the given channels' IDs in list order. An empty list clears the
     * selection.
     */
    public void updateFullChannelList(@NonNull List<Channel> channels){
        mSelectedChannelsIds.clear();
        for (Channel channel : channels){
            mSelectedChannelsIds.add(channel.getId());
        }

        updateSelectionFlag();
    }

    /**
     * A duplicate ID is ignored, but the flag is still recalculated in case the channel count
     * changed since the last update.
     */
    public void addChannel(@NonNull Integer channelId){
        if(!mSelectedChannelsIds.contains(channelId)){
            mSelectedChannelsIds.add(channelId);
        }

        updateSelectionFlag();
    }

    /**
     * The boxed Integer makes List.remove remove by value. Passing a primitive int would remove by
     * position instead.
     */
    public void removeChannel(@NonNull Integer channelId){
        mSelectedChannelsIds.remove(channelId);

        updateSelectionFlag();
    }

    /**
     * The list is created on first use and stored by put. Duplicates are not checked, so the same
     * video ID can be listed twice.
     */
    public void addExcludedVideo(@NonNull Integer channelId, String videoId){
        List<String> excludedVideos = mExcludedVideos.get(channelId);
        if(excludedVideos == null){
            excludedVideos = new ArrayList<>();
        }
        excludedVideos.add(videoId);
        mExcludedVideos.put(channelId, excludedVideos);
    }

    /**
     * Returns false when the channel has no list or the ID is absent. Only the first matching
     * entry is removed, and an emptied list stays in the map.
     */
    public boolean removeExcludedVideo(@NonNull Integer channelId, String videoId){
        boolean entryRemoved = false;
        List<String> excludedVideos = mExcludedVideos.get(channelId);
        if(excludedVideos != null){
            entryRemoved = excludedVideos.remove(videoId);
            mExcludedVideos.put(channelId, excludedVideos);
        }
        return entryRemoved;
    }

    /**
     * Same create-on-first-use pattern as addExcludedVideo, also without a duplicate check.
     */
    public void addIncludedVideo(@NonNull Integer channelId, String videoId){
        List<String> includedVideos = mIncludedVideos.get(channelId);
        if(includedVideos == null){
            includedVideos = new ArrayList<>();
        }
        includedVideos.add(videoId);
        mIncludedVideos.put(channelId, includedVideos);
    }

    /**
     * Mirrors removeExcludedVideo: false when nothing matched, and the channel key remains even if
     * its list becomes empty.
     */
    public boolean removeIncludedVideo(@NonNull Integer channelId, String videoId){
        boolean entryRemoved = false;
        List<String> includedVideos = mIncludedVideos.get(channelId);
        if(includedVideos != null){
            entryRemoved = includedVideos.remove(videoId);
            mIncludedVideos.put(channelId, includedVideos);
        }
        return entryRemoved;
    }

    /**
     * Returns a copy, so changes to it do not touch the selection or the all-selected flag.
     */
    public List<Integer> getChannels(){
        return new ArrayList<>(mSelectedChannelsIds);
    }

    /**
     * Returns the stored list itself, or null when the channel has no entry, so callers must
     * handle null and can change the playlist through it.
     */
    public List<String> getChannelExcludedVideos(@NonNull Integer channelId){
        return mExcludedVideos.get(channelId);
    }

    public List<String> getChannelIncludedVideos(@NonNull Integer channelId){
        return mIncludedVideos.get(channelId);
    }

    /**
     * The int is boxed to Integer for HashMap.remove, so it matches the Integer keys, and the
     * whole entry is dropped.
     */
    public void clearChannelExcludedVideos(int channel){
        mExcludedVideos.remove(channel);
    }

    public void clearChannelIncludedVideos(int channel){
        mIncludedVideos.remove(channel);
    }

    /**
     * Checks if the current playlist is empty.
     * @return true if no channel or video list has entries. False otherwise.
     */
    public boolean isEmpty(){
        // A channel whose lists are all empty counts as empty here, because only the combined
        // video IDs are checked.
        return mSelectedChannelsIds.isEmpty() && getExcludedVideos().isEmpty() && getIncludedVideos().isEmpty();
    }

    /**
     * Returns the map's live key set: later additions show up in it, and removing from it removes
     * the channel's entry.
     */
    public Set<Integer> getChannelsForExcludedVideos() {
        return mExcludedVideos.keySet();
    }

    public Set<Integer> getChannelsForIncludedVideos(){
        return mIncludedVideos.keySet();
    }

    private void updateSelectionFlag() {
        mIsSelectAllChannels = mSelectedChannelsIds.size() == mChannelCount;
    }

    /**
     * Flattens every channel's list into one new list. Its order follows HashMap iteration, not
     * the order of insertion, and duplicates across channels are kept.
     */
    public List<String> getIncludedVideos() {
        return Lists.newArrayList(Iterables.concat(mIncludedVideos.values()));
    }

    public List<String> getExcludedVideos() {
        return Lists.newArrayList(Iterables.concat(mExcludedVideos.values()));
    }
}
