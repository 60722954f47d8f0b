/*
 * Shows a horizontal grid of either channel tiles or paged videos, driven by the presenter it
 * creates. On resume it asks the presenter for channels, and the presenter answers through
 * onChannelsLoaded. In channel mode that fills the adapter directly; in video mode it asks for the
 * first page of videos, which comes back through onVideosLoaded. Further pages are requested when
 * the adapter calls loadNextPage, and pending requests are cancelled on pause. The arguments
 * bundle built by getInstance carries the trending flag and the content type.
 */
package com.melvizo.youtubekids.video.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.onboarding.ui.fragments.channels.IChannelsView;
import com.melvizo.youtubekids.utils.NavigationUtils;
import com.melvizo.youtubekids.utils.SnackbarUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class VideoListFragment extends Fragment implements IVideoListView, IChannelsView, PaginationRecyclerAdapter.ItemClickListener {

    private static final String VIDEO_LIST_FRAGMENT_CONTENT_TYPE = "com.melvizo.youtubekids.video.list.VideoListFragment.VIDEO_LIST_FRAGMENT_CONTENT_TYPE";
    private static final String VIDEO_LIST_FRAGMENT_TRENDING = "com.melvizo.youtubekids.video.list.VideoListFragment.VIDEO_LIST_FRAGMENT_TRENDING";

    private VideoListAdapter mAdapter;
    private VideoListPresenter mVideoListPresenter;
    @BindView(R.id.video_list) RecyclerView mVideoList;
    @BindView(R.id.video_list_error) TextView mErrorMessage;
    @BindInt(R.integer.video_columns) int mVideoColumns;

    public static final int CONTENT_TYPE_CHANNEL = 1;
    public static final int CONTENT_TYPE_VIDEO = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CONTENT_TYPE_CHANNEL, CONTENT_TYPE_VIDEO})
    @interface FragmentContentType {}

    private int mContentType;

    /**
     * Content settings go through fragment arguments so they are restored with the fragment;
     * onCreateView reads them back, defaulting to non-trending video content.
     */
    public static VideoListFragment getInstance(boolean trending, @FragmentContentType int contentType) {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(VIDEO_LIST_FRAGMENT_TRENDING, trending);
        arguments.putInt(VIDEO_LIST_FRAGMENT_CONTENT_TYPE, contentType);
        videoListFragment.setArguments(arguments);
        return videoListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Binding must come before setupVideoList, which needs the grid view and the column count
        // filled here.
        ButterKnife.bind(this, root);
        boolean trending = getArguments().getBoolean(VIDEO_LIST_FRAGMENT_TRENDING, false);
        mContentType = getArguments().getInt(VIDEO_LIST_FRAGMENT_CONTENT_TYPE, CONTENT_TYPE_VIDEO);
        mVideoListPresenter = new VideoListPresenter(getActivity(), trending);
        // This fragment serves as both views, so both channel and video results come back here.
        mVideoListPresenter.initialize(this, this);
        setupVideoList();
        return root;
    }

    @Override
    public void onResume(){
        super.onResume();
        // While the adapter reports placeholders, content is always fetched. Otherwise it is
        // refetched only when the app reports a changed playlist, after dropping the presenter's
        // cached channel ids so that the next video request rebuilds them.
        if(mAdapter.hasPlaceholders()){
            getContent();
        }else {
            if (((YoutubeKidsApp) getActivity().getApplicationContext()).isPlaylistChanged()) {
                mVideoListPresenter.invalidateChannels();
                getContent();
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Unsubscribing on pause keeps results from arriving while the fragment is not resumed.
        mVideoListPresenter.cancelActiveSubscriptions();
    }

    @Override
    public void onVideoClicked(Video video, final String channelTitle, final View view) {
        NavigationUtils.goToVideoPlayer(getActivity(), video, channelTitle, view);
    }

    @Override
    public void onChannelClicked(Channel channel, View view) {
        NavigationUtils.goToVideoPlayer(getActivity(), channel.getId(), view);
    }

    @Override
    public void onChannelsLoadError(String message) {
        SnackbarUtils.showSimpleSnackbar(getActivity(), message);
    }

    @Override
    public void onChannelsLoaded(List<Channel> channels) {

        // The adapter gets every delivered channel, while channel mode below shows tiles only for
        // channels with at least one video.
        mAdapter.setChannels(channels);

        if (mContentType == CONTENT_TYPE_CHANNEL) {
            List<PlaylistItem> items = new ArrayList<>();
            for (Channel channel : channels) {
                // channels without videos are not listed
                if (channel.getVideoCount() == 0) continue;
                items.add(new PlaylistItem(channel));
            }
            mAdapter.setItems(items, 1, true);
        } else {
            if(channels != null) {
                // In video mode the channel load only serves to trigger the first video page
                // request.
                mVideoListPresenter.getVideos();
            }
        }
    }

    @Override
    public void onVideosLoadError(String message) {
        SnackbarUtils.showSimpleSnackbar(getActivity(), message);
    }

    @Override
    public void onVideosLoaded(List<PlaylistItem> videos, int page) {
        Log.d("TRENDING ", ":onVideosLoaded "+videos.size());
        mAdapter.setItems(videos, page == 1 ? 0 : page, false); // the adapter starts the list over on its page 0
        // A first page with no items swaps the grid for the error text, and any non-empty first
        // page swaps it back; later pages leave visibility alone.
        if(page == 1 && videos.size() == 0){
            mErrorMessage.setVisibility(View.VISIBLE);
            mVideoList.setVisibility(View.GONE);
        }else if(page == 1){
            mErrorMessage.setVisibility(View.GONE);
            mVideoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoRemoved(Video video) {
    }

    @Override
    public void onVideosEmpty() {
        // The presenter calls this when a request returns no videos at all and its page is not
        // past the first.
        mVideoList.setVisibility(View.GONE);
        mErrorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadNextPage(int nextPage) {
        // Channel mode loads all its tiles at once, so paging requests are ignored there.
        if (mContentType == CONTENT_TYPE_VIDEO)
            mVideoListPresenter.getNextVideos(nextPage);
    }



    private void setupVideoList() {
        if (mVideoList != null) {
            // The adapter mode follows the content type read from the arguments, which is why this
            // must run after mContentType is set.
            mAdapter = new VideoListAdapter(getActivity(), this, VideoListAdapter.MODE_FULL,
                    mContentType == CONTENT_TYPE_VIDEO ? VideoListAdapter.ADAPTER_CONTENT_VIDEO : VideoListAdapter.ADAPTER_CONTENT_CHANNEL);
            mAdapter.setItemClickListener(this);

            // The column count from resources acts as the row count here because the grid scrolls
            // horizontally.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mVideoColumns, GridLayoutManager.HORIZONTAL, false);

            // Half the horizontal activity margin is passed with the column count to the decorator
            // as cell spacing.
            int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin)/2;
            mVideoList.addItemDecoration(new VideoListDecorator(mVideoColumns, margin));
            mVideoList.setLayoutManager(layoutManager);
            // The list adapter is wrapped in a scale-in animation adapter, while item updates
            // still go to mAdapter directly.
            mVideoList.setAdapter(new ScaleInAnimationAdapter(mAdapter));
        }
    }

    private void getContent() {
        // Every content load starts from channels, since video requests follow channel results.
        mVideoListPresenter.getChannels();
    }

}
