/*
 * Shows channels, one channel's videos or search results in a horizontal grid, and lets the user
 * select channels and single videos into a playlist. onCreateView builds a presenter from the
 * select-all argument and an adapter around the presenter's playlist. The presenter answers
 * through the load and error callbacks, which hand items, a view mode and a page token to the
 * adapter. The adapter asks for more through loadNextPage, which mCurrentMode routes to the
 * matching presenter call. Each mode change is reported with a title to the optional
 * ViewModeListener.
 */
package com.melvizo.youtubekids.playlist.ui;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.playlist.IPlaylistView;
import com.melvizo.youtubekids.playlist.PlaylistPresenter;
import com.melvizo.youtubekids.utils.SnackbarUtils;
import com.melvizo.youtubekids.video.list.VideoListDecorator;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class PlaylistConfiguratorFragment extends Fragment
		implements PaginationRecyclerAdapter.ItemClickListener,
		PaginationRecyclerAdapter.OnLoadMoreInterface, IPlaylistView {

	/*
	 * Setup extra for selecting all channels on start
	 */
	private static final String ARGS_SELECT_ALL = "select_all";

	/**
	 * These values are also passed to the adapter; channel mode never pages, since loadNextPage
	 * ignores it and channels always arrive with token 1.
	 */
	static final int MODE_CHANNELS = 1;
	static final int MODE_VIDEOS = 2;
	static final int MODE_SEARCH = 3;

	@BindView(R.id.playlist)
	RecyclerView mPlaylistRecyclerView;
	@BindInt(R.integer.video_columns)
	int mChannelColumns;

	/**
	 * Set to videos on a channel click, to search only when a search returns results, and to
	 * channels by showChannels; it picks the paging call in loadNextPage.
	 */
	@ViewMode
	private int mCurrentMode;
	/**
	 * Kept so the listener can be given the query when results arrive or none are found.
	 */
	private String mCurrentQuery;
	private ViewModeListener mViewModeListener;

	private PlaylistItemAdapter mAdapter;

	private PlaylistPresenter mPlaylistPresenter;

	/**
	 * Read only when channels arrive, so it must be set before the channel list loads to have an
	 * effect.
	 */
	private boolean hasHeader;

	public static PlaylistConfiguratorFragment newInstance(boolean selectAll) {
		Bundle bundle = new Bundle(1);
		bundle.putBoolean(ARGS_SELECT_ALL, selectAll);

		PlaylistConfiguratorFragment fragment = new PlaylistConfiguratorFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_playlist_configurator, container, false);
		ButterKnife.bind(this, view);

		// With no arguments the fragment starts without selecting all channels.
		boolean selectAll = getArguments() != null && getArguments().getBoolean(ARGS_SELECT_ALL, false);
		mPlaylistPresenter = new PlaylistPresenter(getActivity(), selectAll);
		// The presenter must exist before setupPlaylist, which builds the adapter around the
		// presenter's playlist.
		mPlaylistPresenter.initialize(this);

		setupPlaylist();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Channels load only while the adapter is empty, so coming back to the fragment keeps a
		// video or search list already shown.
		if (mAdapter.getItemCount() == 0) {
			showChannels();
		}
	}

	public void toggleChannelSelection(String channelName) {
		mPlaylistPresenter.toggleChannelSelection(channelName);
	}

	/**
	 * Answers from the state the adapter recorded at the most recent channel click.
	 */
	public boolean isClickedChannelSelected() {
		return mAdapter.isClickedChannelSelected();
	}

	public boolean isFullyChannelSelected() {
		return mAdapter.isFullyChannelSelected();
	}

	public void search(@NonNull String query) {
		mCurrentQuery = query;
		// The mode stays unchanged until onSearchResults gets a non-empty list.
		mPlaylistPresenter.searchEverywhere(mCurrentQuery);
	}

	@Override
	public void onVideoClicked(Video video, String tag, View view) {
		//Do nothing
	}

	@Override
	public void onChannelClicked(Channel channel, View view) {
		// The request goes out first; the mode and the title, here the channel name, are updated
		// while the videos load.
		mPlaylistPresenter.getVideosForChannel(channel);

		mCurrentMode = MODE_VIDEOS;
		if (mViewModeListener != null) {
			mViewModeListener.onViewModeChanged(mCurrentMode, channel.getName());
		}
	}

	@Override
	public void loadNextPage(int nextPageToken) {
		// The token is passed through unchanged; in channel mode no further page is requested.
		switch (mCurrentMode) {
			case MODE_VIDEOS:
				mPlaylistPresenter.getNextVideosForChannel(nextPageToken);
				break;

			case MODE_SEARCH:
				mPlaylistPresenter.getNextResults(nextPageToken);
				break;

			default:
				break;
		}
	}

	public void setViewModeListener(ViewModeListener listener) {
		mViewModeListener = listener;
	}

	@Override
	public void onChannelsLoadError(String message) {
		SnackbarUtils.showSimpleSnackbar(getActivity(), message);
	}

	@Override
	public void onChannelsLoaded(List<PlaylistItem> channels) {
		if (hasHeader) {
			// Inserted at index 0 so the span lookup in adjustHeaderSpan lets this first item fill
			// every span.
			channels.add(0, PlaylistItem.newHeaderInstance());
		}

		// Token 1 makes the adapter clear earlier items and reset paging, so each channel load
		// replaces the whole list.
		mAdapter.setItems(channels, MODE_CHANNELS, 1);
	}

	@Override
	public void onVideosLoadError(String message) {
		SnackbarUtils.showSimpleSnackbar(getActivity(), message);
	}

	@Override
	public void onVideosLoaded(Channel channel, List<PlaylistItem> videos, int nextPageToken) {
		// A token of 1 replaces the list; any other value appends to it as the next page.
		mAdapter.setItems(videos, MODE_VIDEOS, nextPageToken);
	}

	@Override
	public void onSearchError(String message) {
		SnackbarUtils.showSimpleSnackbar(getActivity(), message);
	}

	@Override
	public void onSearchResults(List<PlaylistItem> searchResults, int nextPageToken) {
		// With no results the list is hidden and the current mode and items stay as they were;
		// only the listener hears of the query.
		if (searchResults.isEmpty()) {
			mPlaylistRecyclerView.setVisibility(View.GONE);

			if (mViewModeListener != null) {
				mViewModeListener.noSearchResultFound(mCurrentQuery);
			}

		} else {
			mPlaylistRecyclerView.setVisibility(View.VISIBLE);
			mAdapter.setItems(searchResults, MODE_SEARCH, nextPageToken);

			mCurrentMode = MODE_SEARCH;
			if (mViewModeListener != null) {
				mViewModeListener.onViewModeChanged(mCurrentMode, mCurrentQuery);
			}
		}
	}

	@Override
	public void updatePlaylist(Playlist playlist) {
		// The adapter only swaps its playlist reference here, so visible rows show the new
		// selection when they are next bound.
		mAdapter.updatePlaylist(playlist);
	}

	/**
	 * Option for showing the category header in the first recycler view item
	 *
	 * @param hasHeader whether the header is shown
	 */
	public void setShowChannelHeader(boolean hasHeader) {
		this.hasHeader = hasHeader;
	}

	/**
	 * @return true if the user configured at least one video/channel
	 */
	public boolean hasConfiguredContent() {
		// Asks the presenter's playlist, which the adapter edits when channels or videos are
		// toggled.
		return !mPlaylistPresenter.getPlaylist().isEmpty();
	}

	public void showChannels() {
		mCurrentMode = MODE_CHANNELS;
		mPlaylistPresenter.getChannels();

		if (mViewModeListener != null) {
			// In channel mode the title comes from a string resource instead of a name or query.
			mViewModeListener.onViewModeChanged(mCurrentMode, getString(R.string.onboarding_channels_title));
		}
	}

	/**
	 * Needs the bound view and column count, so it runs after ButterKnife.bind in onCreateView.
	 */
	private void setupPlaylist() {
		mAdapter = new PlaylistItemAdapter(getActivity(), mPlaylistPresenter.getPlaylist());
		mAdapter.setItemClickListener(this);
		mAdapter.setOnLoadMoreInterface(this);

		GridLayoutManager layoutManager =
				new GridLayoutManager(getActivity(), mChannelColumns, LinearLayoutManager.HORIZONTAL, false);
		adjustHeaderSpan(layoutManager);

		// Half the horizontal activity margin goes to the decorator; for example a 16 px margin
		// gives 8.
		int halfMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) / 2;
		mPlaylistRecyclerView.addItemDecoration(new VideoListDecorator(mChannelColumns, halfMargin));
		mPlaylistRecyclerView.setLayoutManager(layoutManager);
		// The adapter is wrapped for a scale-in animation, while the span lookup keeps asking
		// mAdapter directly for view types.
		mPlaylistRecyclerView.setAdapter(new ScaleInAnimationAdapter(mAdapter));
	}

	private void adjustHeaderSpan(GridLayoutManager layoutManager) {
		// For example, with 3 spans a header item takes all 3 and each channel or video takes 1.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// the header item spans all columns
				return mAdapter.getItemViewType(position) == PlaylistItem.TYPE_HEADER ?
						mChannelColumns : 1;
			}
		});
	}

	/**
	 * Receives the new mode with a title for it, and the query when a search finds nothing.
	 */
	public interface ViewModeListener {
		void onViewModeChanged(@ViewMode int viewMode, String title);

		void noSearchResultFound(@NonNull String query);
	}

	/**
	 * Limits int values annotated with ViewMode to the three mode constants.
	 */
	@IntDef({MODE_CHANNELS, MODE_VIDEOS, MODE_SEARCH})
	public @interface ViewMode {

	}
}
