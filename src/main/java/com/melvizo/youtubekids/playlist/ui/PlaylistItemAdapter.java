/*
 * Renders a flat list of channel, video, loading and header items and keeps a shared Playlist in
 * step with the user's taps. A channel is fully selected when its id is in the playlist's channel
 * set; it is partially selected when it has a non-empty list of included or excluded video ids. A
 * video counts as selected when its channel is in the set and the video is not excluded, or when
 * the channel is absent and the video is included. setItems takes pages from the fragment and adds
 * a trailing loading row when a full page arrives outside channel mode. Each tap edits the
 * playlist first and then rebinds rows, so the row state is always read back from the playlist.
 */
package com.melvizo.youtubekids.playlist.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Playlist;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.UiUtils;
import com.melvizo.youtubekids.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows channel/video/result items for onboarding and playlist configuration.
 */

public class PlaylistItemAdapter extends PaginationRecyclerAdapter {

	private LayoutInflater mInflater;

	private List<PlaylistItem> mItems = new ArrayList<>();
	/**
	 * Edited in place by toggles, so the same object the fragment reads for configured content
	 * sees each change; updatePlaylist replaces it.
	 */
	private Playlist mPlaylist;
	@PlaylistConfiguratorFragment.ViewMode
	private int mViewMode;

	/**
	 * Captured when a channel row is clicked, from selection state computed at bind time.
	 */
	private boolean mIsClickedChannelSelected;
	private boolean isFullySelected;

	public PlaylistItemAdapter(@NonNull Context context, @NonNull Playlist playlist) {
		super(context);
		mItems = new ArrayList<>();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPlaylist = playlist;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		// The theme's primary color attribute resolves to a color resource id, which is then
		// turned into a color value.
		int color = UiUtils.getAttribute(mContext, R.attr.colorPrimary, 0);
		int parsedColor = mContext.getResources().getColor(color);

		switch (viewType) {
			case PlaylistItem.TYPE_CHANNEL:
			case PlaylistItem.TYPE_VIDEO:

				// Channels and videos share one row layout, told apart by the channel flag and the
				// detail icon from the theme.
				boolean isVideo = viewType == PlaylistItem.TYPE_VIDEO;
				int iconId = UiUtils.getAttribute(mContext,
						isVideo ? R.attr.videoCardDetailIcon : R.attr.channelCardDetailIcon, 0);
				ContentViewHolder holder = new ContentViewHolder(
						mInflater.inflate(R.layout.layout_video_row, parent, false));
				holder.setIsChannel(!isVideo);
				holder.configureCardIcon(iconId, parsedColor);
				holder.configureRTL(mIsRTL);
				return holder;

			case PlaylistItem.TYPE_LOADING:
				return new LoadingViewHolder(mInflater.inflate(R.layout.layout_loading_row, parent, false));

			case PlaylistItem.TYPE_HEADER:
				return new HeaderHolder(mInflater.inflate(R.layout.layout_onboarding_category_header, parent, false));

			default:
				return null;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
		// Header and loading rows need no data, so only channel and video rows are bound.
		final PlaylistItem item = mItems.get(position);
		switch (item.getType()) {
			case PlaylistItem.TYPE_CHANNEL:
				bindChannel((ContentViewHolder) h, item, position);
				break;

			case PlaylistItem.TYPE_VIDEO:
				bindVideo((ContentViewHolder) h, item, position);
				break;
		}

		// Runs for every bound position, header and loading rows included.
		enablePagination(position);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		return mItems.get(position).getType();
	}

	public void setItems(List<PlaylistItem> items, @PlaylistConfiguratorFragment.ViewMode int viewMode, int nextPageToken) {
		// Paging is handled first: token 1 clears the list, while any other token drops a trailing
		// loading row before the new page is appended.
		onLoadingFinished();
		mViewMode = viewMode;

		handlePagination(nextPageToken);
		// The count recorded is the page size before any loading row is added.
		setLastDataSetItemCount(items.size());
		if (items.size() > 0) {
			mItems.addAll(items);
			if (viewMode != PlaylistConfiguratorFragment.MODE_CHANNELS) {
				// A page of exactly PAGE_SIZE items suggests more may follow; for example a full
				// first page of videos gives PAGE_SIZE rows plus one loading row.
				if (items.size() == Constants.PAGE_SIZE) {
					mItems.add(PlaylistItem.newLoadingInstance());
				}
			}
		} else if (!mItems.isEmpty()) {
			PlaylistItem lastItem = mItems.get(mItems.size() - 1);
			if (lastItem.getType() == PlaylistItem.TYPE_LOADING) {
				mItems.remove(lastItem);
			}
		}
		notifyDataSetChanged();
	}

	private void bindChannel(final ContentViewHolder holder, PlaylistItem item, final int position) {
		final Channel channel = item.getChannel();

		// Both flags can be true at once: a channel in the set that also has exclusions counts as
		// fully and partially selected, and it is none only when both are false.
		final boolean isChannelSelected = mPlaylist.getChannels().contains(channel.getId());
		final boolean isPartiallySelected = Utils.isNonEmptyCollection(mPlaylist.getChannelIncludedVideos(channel.getId())) ||
				Utils.isNonEmptyCollection(mPlaylist.getChannelExcludedVideos(channel.getId()));
		boolean isNoneSelected = !isChannelSelected && !isPartiallySelected;

		holder.bindChannel(channel, 400, 400);
		holder.setAvatarVisible(!isNoneSelected);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
				if (mItemClickListener != null) {
					// Read from the playlist at click time, while mIsClickedChannelSelected keeps
					// the state captured when the row was bound.
					isFullySelected = mPlaylist.getChannels().contains(channel.getId());
					mItemClickListener.onChannelClicked(channel, v);

					mIsClickedChannelSelected = isChannelSelected;
				}
			}
		});

		// Channel video selection
		String subtitleFormat = mContext.getString(R.string.channel_selection_subtitle_format);
		// For example, a channel in the playlist with 20 videos and 3 excluded shows 17 against
		// 20.
		String subtitle = String.format(Locale.getDefault(), subtitleFormat,
				getSelectedVideoCount(channel), channel.getVideoCount());
		holder.setSubtitle(subtitle);

		holder.toggle.setFullySelected(isChannelSelected);
		holder.toggle.setPartiallySelected(isPartiallySelected);
		holder.toggle.setNoneSelected(isNoneSelected);

		holder.toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
				updateChannelState(holder, channel);
				// Rebinding the row recomputes the toggle and subtitle from the changed playlist.
				notifyItemChanged(position);
			}
		});

		// A long press opens the channel just as a row click does, and returns true so the press
		// is consumed.
		holder.toggle.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				if (mItemClickListener != null) {
					isFullySelected = mPlaylist.getChannels().contains(channel.getId());
					mItemClickListener.onChannelClicked(channel, view);

					mIsClickedChannelSelected = isChannelSelected;
				}
				return true;
			}
		});
	}

	/**
	 * Cycles full to none, partial to full and none to full; the fully selected flag is checked
	 * first, so it wins when both flags are set.
	 */
	private void updateChannelState(ContentViewHolder holder, Channel channel) {
		if (holder.toggle.isFullySelected()) {
			//make it not selected and hide the avatar
			mPlaylist.removeChannel(channel.getId());
			holder.toggle.setNoneSelected(true);
			holder.channelAvatar.setVisibility(View.INVISIBLE);

		} else if (holder.toggle.isPartiallySelected()) { // partial -> full
			//add channel id and delete all excluded and included videos
			mPlaylist.clearChannelExcludedVideos(channel.getId());
			mPlaylist.clearChannelIncludedVideos(channel.getId());
			mPlaylist.addChannel(channel.getId());
			holder.toggle.setFullySelected(true);
			holder.channelAvatar.setVisibility(View.VISIBLE);

		} else { // none -> full
			mPlaylist.addChannel(channel.getId());
			holder.toggle.setFullySelected(true);
			holder.channelAvatar.setVisibility(View.VISIBLE);
		}

		holder.toggle.refreshDrawableState();

		// Search results can show this channel's videos too, so every row is rebound to show their
		// new state.
		if (mViewMode == PlaylistConfiguratorFragment.MODE_SEARCH) {
			notifyDataSetChanged(); // update video UI when results were searched
		}
	}

	private void bindVideo(final ContentViewHolder holder, PlaylistItem item, final int position) {
		final Video video = item.getVideo();
		final Integer channelId = video.getChannelId();
		holder.bindVideo(video);
		determineVideoSelectionState(holder, video, channelId);

		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				holder.image.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
				// The state shown on the toggle, which determineVideoSelectionState set from the
				// playlist during binding.
				boolean isSelected = holder.toggle.isFullySelected();
				updateVideoState(video.getYoutubeId(), channelId, isSelected, position);
				notifyItemChanged(position);
			}
		});

		holder.toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				holder.toggle.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
				boolean isSelected = holder.toggle.isFullySelected();
				updateVideoState(video.getYoutubeId(), channelId, isSelected, position);
				notifyItemChanged(position);
			}
		});
	}

	private int getSelectedVideoCount(Channel channel) {
		List<String> videos;
		// For a channel in the set the count is the total minus exclusions; otherwise it is the
		// count of included videos, with a missing list counted as 0.
		if (mPlaylist.getChannels().contains(channel.getId())) {
			videos = mPlaylist.getChannelExcludedVideos(channel.getId());
			return channel.getVideoCount() - (videos == null ? 0 : videos.size());

		} else {
			videos = mPlaylist.getChannelIncludedVideos(channel.getId());
			return videos == null ? 0 : videos.size();
		}
	}

	/**
	 * Determines if an individual video in a channel is selected by default and sets initial apparent state.
	 *
	 * @param holder holder
	 * @param video  video
	 */
	private void determineVideoSelectionState(ContentViewHolder holder, Video video, Integer channelId) {
		List<String> ids;
		// The channel frame is shown only for selected videos, and a missing exclusion list means
		// every video of a selected channel counts as selected.
		if (mPlaylist.getChannels().contains(channelId)) {
			// if the channel is in the playlist, check excluded videos
			ids = mPlaylist.getChannelExcludedVideos(channelId);
			if (ids != null) {
				boolean isNotExcluded = !ids.contains(video.getYoutubeId());
				holder.toggle.setFullySelected(isNotExcluded);
				holder.channelFrame.setVisibility(isNotExcluded ? View.VISIBLE : View.GONE);

			} else {
				holder.toggle.setFullySelected(true);
				holder.channelFrame.setVisibility(View.VISIBLE);
			}
		} else {
			// if the channel is not in the playlist, check individually included videos
			ids = mPlaylist.getChannelIncludedVideos(channelId);
			if (ids != null) {
				boolean isIncluded = ids.contains(video.getYoutubeId());// and this is included
				holder.toggle.setFullySelected(isIncluded);
				holder.channelFrame.setVisibility(isIncluded ? View.VISIBLE : View.GONE);

			} else {
				holder.toggle.setFullySelected(false);
				holder.channelFrame.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles the sequence of the states for the video toggle important for the playlist since
	 * partial selection does not occur and states can be complex including exclusions etc.
	 *
	 * @param videoId       videoId
	 * @param isSelected    whether it was selected in state before
	 * @param position      position
	 */
	private void updateVideoState(String videoId, Integer channelId, boolean isSelected, int position) {
		List<String> ids;
		// Whether the channel is in the set decides which list to edit: the exclusion list when it
		// is present, the inclusion list when it is not.
		boolean included = mPlaylist.getChannels().contains(channelId);
		if (isSelected) {
			if (included) {
				// unselect video, because channel is selected
				mPlaylist.addExcludedVideo(channelId, videoId);
			} else {
				// remove video from included channel videos
				mPlaylist.removeIncludedVideo(channelId, videoId);

				ids = mPlaylist.getChannelIncludedVideos(channelId);
				// An empty inclusion list is dropped so bindChannel no longer shows the channel as
				// partially selected.
				if (ids != null && ids.isEmpty()) {
					mPlaylist.clearChannelIncludedVideos(channelId);
				}
			}

		} else {
			ids = mPlaylist.getChannelExcludedVideos(channelId);
			// A non-empty exclusion list means this video was excluded from a selected channel, so
			// selecting it removes the exclusion.
			if (ids != null && !ids.isEmpty()) {
				// channel was already partially selected
				mPlaylist.removeExcludedVideo(channelId, videoId);

				// For example, with only video a excluded, selecting a empties the list, which is
				// then cleared and the channel added, back to fully selected.
				if (mPlaylist.getChannelExcludedVideos(channelId).isEmpty()) {
					mPlaylist.clearChannelExcludedVideos(channelId);
					mPlaylist.addChannel(channelId);
				}

			} else {
				//video was unselected, and channel wasn't included
				mPlaylist.addIncludedVideo(channelId, videoId);
			}
		}

		// In search mode this row is marked changed here as well as by the click handler that
		// called this method.
		if (mViewMode == PlaylistConfiguratorFragment.MODE_SEARCH) {
			notifyItemChanged(position); // update video UI when results were searched
		}
	}

	private void handlePagination(int nextPageToken) {
		// Token 1 starts a fresh list; a later token means a page is being appended.
		if (nextPageToken == 1) {
			mItems.clear();
			resetPagination();
		} else {
			PlaylistItem lastItem = mItems.get(mItems.size() - 1);
			if (lastItem.getType() == PlaylistItem.TYPE_LOADING) {
				mItems.remove(lastItem);
			}
		}
	}

	boolean isClickedChannelSelected() {
		return mIsClickedChannelSelected;
	}

	boolean isFullyChannelSelected() {
		return isFullySelected;
	}

	public void updatePlaylist(Playlist playlist) {
		// The reference is swapped without notifying, so rows show the new playlist only when they
		// are next bound.
		mPlaylist = playlist;
	}

	/**
	 * An optional header for the configurator
	 */
	class HeaderHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.info_layout)
		RelativeLayout infoLayout;

		/**
		 * An inner class, not a static one, because it reads the adapter's context to set the
		 * gradient background.
		 */
		HeaderHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			Utils.setViewBackgroundToGradient(mContext, infoLayout);
		}
	}
}
