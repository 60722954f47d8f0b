/*
 * Keeps a serializable list of watched videos with the most recent first. A video that is already
 * present, matched by case-insensitive ID, moves to the front and is not added a second time.
 */
package com.melvizo.youtubekids.internal.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class History implements Serializable {
    private List<Video> mWatchedVideos = new ArrayList<>();

    public History() {
    }

    /**
     * Returns a copy, so callers cannot change the stored history without going through
     * addVideoToHistory.
     */
    public List<Video> getWatchedVideos() {
        return new ArrayList<>(mWatchedVideos);
    }

    /**
     * A new video goes to index 0. A known one is moved there and keeps its older Video object, so
     * the argument is discarded.
     */
    public void addVideoToHistory(@NonNull Video video) {
        int videoIndex = getVideoIndex(video);

        // Avoid adding the same video multiple times
        if (videoIndex > -1) {
            mWatchedVideos = moveVideoToTop(videoIndex);
        } else {
            mWatchedVideos.add(0, video);
        }
    }

    /**
     * Linear scan that returns the first position whose ID equals the video's ID ignoring case, or
     * -1 when there is no match.
     */
    private int getVideoIndex(Video video) {
        for (int i = 0; i < mWatchedVideos.size(); i++) {
            if (mWatchedVideos.get(i).getId().equalsIgnoreCase(video.getId()))
                return i;
        }
        return -1;
    }

    /**
     * Builds a new list, for example [A,B,C,D] with index 2: [A,B] is copied, C is inserted at 0
     * giving [C,A,B], then [D] is appended giving [C,A,B,D].
     */
    private List<Video> moveVideoToTop(int index) {
        List<Video> videoList = new ArrayList<>(mWatchedVideos.size());
        videoList.addAll(mWatchedVideos.subList(0, index));
        videoList.add(0, mWatchedVideos.get(index));
        videoList.addAll(mWatchedVideos.subList(index + 1, mWatchedVideos.size()));
        return videoList;
    }

}
