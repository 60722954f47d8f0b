/*
 * Shows a paged list of playlist items in a RecyclerView, using either a full or a compact layout:
 * videos, channels, placeholders and a trailing loading row. The constructor fills the list with
 * placeholder rows. The first setItems call overwrites them in place, later calls append pages,
 * and a full page can add a loading row at the end. Binding fills a VideoHolder with a Picasso
 * thumbnail, a title, a channel name from setChannels and a click callback. In compact mode,
 * setCurrentPlayingVideo picks the highlighted row.
 */
package com.melvizo.youtubekids.video.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.PlaylistItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.Utils;
import com.squareup.picasso.Picasso;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter to display a list of videos or channels
 */
public class VideoListAdapter extends PaginationRecyclerAdapter {

	/**
	 * These content kinds choose the card detail icon in the constructor. For channels, they also
	 * make each later page replace the list instead of being appended.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({ADAPTER_CONTENT_CHANNEL, ADAPTER_CONTENT_VIDEO, ADAPTER_CONTENT_TRENDING})
	public @interface AdapterContent {

	}

	public static final int ADAPTER_CONTENT_VIDEO = 0;
	public static final int ADAPTER_CONTENT_CHANNEL = 1;
	public static final int ADAPTER_CONTENT_TRENDING = 2;

	/**
	 * Page number that makes updatePagination restart: it clears non-placeholder rows and resets
	 * the base class's paging state.
	 */
	private static final int PAGE_FIRST = 0;
	private List<Channel> mChannels = new ArrayList<>();
	/**
	 * Maps channel id to name and is rebuilt by setChannels. bindVideo reads it for the subtitle
	 * and gets null for an id it does not hold.
	 */
	private SparseArray<String> mChannelNameMap = new SparseArray<>();
	/**
	 * Rows behind getItemCount, getItemViewType and binding. They can be placeholders, videos,
	 * channels or loading rows.
	 */
	private List<PlaylistItem> mItems = new ArrayList<>();
	private PlaylistItem mCurrentPlayingVideo;

	@IntDef({MODE_FULL, MODE_MIN})
	@Retention(RetentionPolicy.SOURCE)
	@interface MODE { }

	public static final int MODE_FULL = 0;
	public static final int MODE_MIN = 1;
	private int mMode = MODE_FULL;
	private LayoutInflater mInflater;
	@BindDimen(R.dimen.layout_video_item_width)
	int mLayoutWidth;
	@BindDimen(R.dimen.layout_video_item_height)
	int mLayoutHeight;
	@BindDimen(R.dimen.layout_related_video_item_width)
	int mLayoutWidthSmall;
	@BindDimen(R.dimen.layout_related_video_item_height)
	int mLayoutHeightSmall;
	/**
	 * Defaults used for Picasso resizing until calculateThumbnailSize, called last in the
	 * constructor, replaces them with the mode's dimensions.
	 */
	private int mThumbnailWidth = 400;
	private int mThumbnailHeight = 270;
	private int mCurrentHighlightPosition = -1;

	@DrawableRes
	private int mCardDetailIcon;
	private boolean mHasPlaceHolders;
	private int mPlaceHolderCount;
	private int mContentType;

	/**
	 * Order matters: the mode and content type are stored first because they choose the
	 * placeholder count and the icon. Placeholders are added before any data arrives, so rows show
	 * while the first page loads.
	 */
	public VideoListAdapter(@NonNull Context context, @NonNull OnLoadMoreInterface onLoadMoreInterface, int mode, int contentType) {
		super(context);
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMode = mode;
		mContentType = contentType;
		mHasPlaceHolders = true;
		if (mMode == MODE_MIN) {
			mPlaceHolderCount = mContext.getResources().getInteger(R.integer.placeholder_related_video_count);
		} else {
			mPlaceHolderCount = mContext.getResources().getInteger(R.integer.placeholder_video_count);
		}

		// The content type picks the theme attribute that supplies the card detail icon; video and
		// any unknown value use the video icon.
		switch (mContentType) {
			case ADAPTER_CONTENT_CHANNEL:
				mCardDetailIcon = getAttribute(mContext, R.attr.channelCardDetailIcon, 0);
				break;
			case ADAPTER_CONTENT_TRENDING:
				mCardDetailIcon = getAttribute(mContext, R.attr.trendingCardDetailIcon, 0);
				break;
			default:
				mCardDetailIcon = getAttribute(mContext, R.attr.videoCardDetailIcon, 0);
				break;
		}
		addPlaceholders();
		setOnLoadMoreInterface(onLoadMoreInterface);
		calculateThumbnailSize();
	}

	/**
	 * Returns the resource id a theme attribute points to, or the given default when the theme
	 * does not set it. The TypedArray is recycled before returning.
	 */
	private int getAttribute(Context context, @AttrRes int resId, int defaultColor) {
		final int[] attrs = new int[]{resId};
		final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
		int themeId = ta.getResourceId(0, defaultColor);
		ta.recycle();
		return themeId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case PlaylistItem.TYPE_VIDEO: // fallthrough
			case PlaylistItem.TYPE_CHANNEL:
				View v;
				v = mMode == MODE_FULL
						? mInflater.inflate(R.layout.layout_video_row, parent, false)
						: mInflater.inflate(R.layout.layout_related_video_row, parent, false);
				VideoHolder videoHolder = new VideoHolder(v);
				// The theme's colorPrimary gives a color resource id, which is then resolved to
				// the color that tints the card icon.
				int colorPrimary = getAttribute(mContext, R.attr.colorPrimary, 0);
				int videoIndicatorColor = mContext.getResources().getColor(colorPrimary);
				videoHolder.configureCardIcon(mCardDetailIcon, videoIndicatorColor);
				videoHolder.configureRTL(mIsRTL);
				return videoHolder;
			case PlaylistItem.TYPE_PLACEHOLDER:
				View pv = mMode == MODE_FULL
						? mInflater.inflate(R.layout.placeholder_video, parent, false)
						: mInflater.inflate(R.layout.placeholder_related_video, parent, false);
				return new PlaceholderViewHolder(pv);
			case PlaylistItem.TYPE_LOADING:
				View loaderView = mMode == MODE_FULL
						? mInflater.inflate(R.layout.layout_loading_row, parent, false)
						: mInflater.inflate(R.layout.layout_loading_row_small, parent, false);
				return new LoadingViewHolder(loaderView);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Placeholder and loading rows carry no data, so only channel and video items are bound.
		PlaylistItem item = mItems.get(position);
		switch (item.getType()) {
			case PlaylistItem.TYPE_CHANNEL:
				bindChannel((VideoHolder) holder, item.getChannel());
				break;
			case PlaylistItem.TYPE_VIDEO:
				bindVideo((VideoHolder) holder, item.getVideo());
				break;
		}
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

	public Video getItem(int position) {
		return mItems.get(position).getVideo();
	}

	/**
	 * Replaces the channel list and rebuilds the id-to-name map; for a duplicate id, the last name
	 * wins. Nothing is notified, so bound rows keep their old subtitle until they are rebound.
	 */
	public void setChannels(List<Channel> channels) {
		mChannels.clear();
		mChannels.addAll(channels);
		mChannelNameMap.clear();
		for (Channel channel : mChannels) {
			mChannelNameMap.put(channel.getId(), channel.getName());
		}

	}

	/**
	 * Merges one page of results. Example with 6 placeholders and 20 items equal to PAGE_SIZE:
	 * page 0 overwrites the 6 placeholders and appends 14 more. When validPage is false it also
	 * adds a loading row, giving 21 rows. On a later page, updatePagination first drops that
	 * loading row and the items are then appended. For channel content the list is cleared and
	 * replaced by the page instead.
	 */
	public void setItems(List<PlaylistItem> items, int page, boolean validPage) {
		int size = items.size();
		setLastDataSetItemCount(items.size());
		onLoadingFinished();
		updatePagination(page);
		if (size > 0) {
			if (mHasPlaceHolders) {
				replacePlaceholders(items);
			} else {
				if (mContentType == ADAPTER_CONTENT_CHANNEL) {
					mItems.clear();
				}
				mItems.addAll(items);
			}
			// Only a page of exactly PAGE_SIZE items with validPage false gets a trailing loading
			// row; the next non-first page removes it first.
			if (size == Constants.PAGE_SIZE && !validPage) {
				mItems.add(PlaylistItem.newLoadingInstance());
			}
		} else if (mHasPlaceHolders) {
			replacePlaceholders(items); // an empty first page takes the placeholders away
		}
		notifyDataSetChanged();
	}

	/**
	 * Searches rows with a video for a case-insensitive id match, and the first match becomes the
	 * highlighted row. With no match, the previous position (or -1) is returned and the stored
	 * item is kept.
	 */
	public int setCurrentPlayingVideo(@NonNull Video video) {
		for (int i = 0; i < mItems.size(); i++) {
			PlaylistItem item = mItems.get(i);
			Video currentVideo = item.getVideo();
			if (currentVideo != null && video.getId().equalsIgnoreCase(currentVideo.getId())) {
				mCurrentPlayingVideo = item;
				mCurrentHighlightPosition = i;
				break;
			}
		}
		return mCurrentHighlightPosition;
	}

	public int getCurrentVideoPosition() {
		return mCurrentHighlightPosition;
	}

	public boolean hasPlaceholders() {
		return mHasPlaceHolders;
	}

	public int getThumbnailWidth() {
		return mThumbnailWidth;
	}

	/**
	 * Removes the first video row with a matching id and returns a position: the removed index, or
	 * the one before it when the last row went. Example: removing index 4 of 5 rows leaves 4, so 3
	 * is returned. It returns -1 when no row matches.
	 */
	public int removeVideo(@NonNull Video video) {
		int position = getItemPosition(video);
		if (position > -1) {
			mItems.remove(position);
			notifyItemRemoved(position);
		}
		return position == mItems.size() ? position - 1 : position;
	}

	/**
	 * Get a video item position, -1 if the video can't be found in this adapter
	 */
	private int getItemPosition(Video video) {
		int position = -1;
		for (int i = 0; i < mItems.size(); i++) {
			PlaylistItem item = mItems.get(i);
			// Only TYPE_VIDEO rows are compared, so channel, placeholder and loading rows are
			// skipped.
			if ((item.getType() == PlaylistItem.TYPE_VIDEO) && item.getVideo().getId().equalsIgnoreCase(video.getId())) {
				position = i;
				break;
			}
		}
		return position;
	}

	private void bindVideo(VideoHolder holder, final Video video) {
		// Null when setChannels supplied no channel with this id, so the subtitle shows empty.
		final String channelTitle = mChannelNameMap.get(video.getChannelId());
		String imageUrl = String.format("http://img.youtube.com/vi/%s/0.jpg", video.getYoutubeId());
		holder.loadImage(mContext, imageUrl, mThumbnailWidth, mThumbnailHeight);
		holder.setTitle(video.getName());
		holder.setIsChannel(false);
		// Full mode always shows the channel name. Compact mode sets the subtitle and highlight
		// only once a playing video is set, and highlights the row whose id matches it
		// case-insensitively.
		if (mMode == MODE_FULL) {
			holder.setSubtitle(channelTitle);
		} else {
			if (mCurrentPlayingVideo != null) {
				holder.setSubtitle(channelTitle);
				String currentId = video.getId();
				String selectedId = mCurrentPlayingVideo.getVideo().getId();
				holder.setHighlighted(currentId.equalsIgnoreCase(selectedId));
			}
		}
		holder.setNewItem(Utils.isLessThanSevenDaysOld(video.getCreatedAt()));
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Video taps give haptic feedback; channel taps do not. The listener is read at
				// click time, so it may be set after binding.
				v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
				if (mItemClickListener != null) {
					mItemClickListener.onVideoClicked(video, channelTitle, v);
				}
			}
		});
	}

	private void bindChannel(VideoHolder holder, final Channel channel) {
		holder.loadImage(mContext, channel.getChannelImageUrl(), mThumbnailWidth, mThumbnailHeight);
		holder.setTitle(channel.getName());
		String subtitle = String.format(Locale.getDefault(), mContext.getString(R.string.channel_subtitle_format), channel.getVideoCount());
		holder.setSubtitle(subtitle);
		holder.setIsChannel(true);
		holder.setChannelAvatar(mContext, channel.getIcon(), mThumbnailWidth, mThumbnailHeight);
		holder.setNewItem(Utils.isLessThanSevenDaysOld(channel.getCreatedAt()));
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onChannelClicked(channel, v);
				}
			}
		});
	}

	/**
	 * Appends mPlaceHolderCount placeholder rows and marks the list as holding placeholders; it is
	 * called from the constructor.
	 */
	private void addPlaceholders() {
		mHasPlaceHolders = true;
		for (int i = 0; i < mPlaceHolderCount; i++) {
			mItems.add(PlaylistItem.newPlaceholderInstance());
		}
		notifyDataSetChanged();
	}

	private void calculateThumbnailSize() {
		if (mMode == MODE_FULL) {
			mThumbnailWidth = mContext.getResources().getDimensionPixelSize(R.dimen.layout_video_item_width);
			mThumbnailHeight = mContext.getResources().getDimensionPixelSize(R.dimen.layout_video_item_height);
		} else {
			mThumbnailWidth = mContext.getResources().getDimensionPixelSize(R.dimen.layout_related_video_item_width);
			mThumbnailHeight = mContext.getResources().getDimensionPixelSize(R.dimen.layout_related_video_item_height);
		}
	}

	/**
	 * Delegate the pagination logic to {@link PaginationRecyclerAdapter}
	 */
	private void updatePagination(int page) {
		// On the first page, rows are cleared only when no placeholders exist, because
		// replacePlaceholders overwrites placeholders by index instead.
		if (page == PAGE_FIRST) {
			if (!mHasPlaceHolders) {
				mItems.clear(); // If there are no placeholders then we can clear the adapter
			}
			resetPagination();
		} else if (!mItems.isEmpty()) { // an empty first page left no placeholders
			// On later pages, a trailing loading row left by the previous full page is removed
			// before the new items are appended.
			PlaylistItem lastItem = mItems.get(mItems.size() - 1);
			if (lastItem.getType() == PlaylistItem.TYPE_LOADING) {
				mItems.remove(lastItem);
			}
		}
	}

	/**
	 * Overwrites placeholder rows by index and sends matching notifications. Example with 6
	 * placeholders: 10 items set rows 0-5 and insert 4 at index 6; 4 items set rows 0-3 and remove
	 * rows 4-5; 0 items remove all 6. mItems must start as exactly the placeholder rows.
	 */
	private void replacePlaceholders(List<PlaylistItem> items) {
		int itemsCount = items.size();
		mHasPlaceHolders = false;
		if (itemsCount >= mPlaceHolderCount) {
			for (int i = 0; i < mPlaceHolderCount; i++) {
				mItems.set(i, items.get(i));
				notifyItemChanged(i);
			}
			mItems.addAll(items.subList(mPlaceHolderCount, itemsCount));
			notifyItemRangeInserted(mPlaceHolderCount, itemsCount - mPlaceHolderCount);
		} else {
			for (int i = 0; i < itemsCount; i++) {
				mItems.set(i, items.get(i));
				notifyItemChanged(i);
			}
			while (mItems.size() > itemsCount) {
				mItems.remove(mItems.size() - 1);
			}
			notifyItemRangeRemoved(itemsCount, mPlaceHolderCount - itemsCount);
		}
	}

	/**
	 * Holds one video or channel card. Views marked Nullable may be missing from the layout, so
	 * each setter checks them first, while thumbnail and rootView are required.
	 */
	class VideoHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.video_thumb)
		ImageView thumbnail;

		@Nullable
		@BindView(R.id.info_layout)
		RelativeLayout infoLayout;

		@Nullable
		@BindView(R.id.toggle_select)
		View toggle;

		@Nullable
		@BindView(R.id.title)
		TextView title;

		@Nullable
		@BindView(R.id.subtitle)
		TextView subtitle;

		@Nullable
		@BindView(R.id.card_icon)
		ImageView cardIconView;

		@Nullable
		@BindView(R.id.highlight)
		View highlight;

		@Nullable
		@BindView(R.id.new_indicator)
		ImageView newIndicator;

		@Nullable
		@BindView(R.id.channel_avatar)
		ImageView channelAvatar;

		@BindView(R.id.card)
		View rootView;

		@Nullable
		@BindView(R.id.channel_overlay)
		ViewGroup channelFrame;

		VideoHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			if (toggle != null) {
				toggle.setVisibility(View.GONE);
			}
		}

		void configureCardIcon(@DrawableRes int iconRes, @ColorInt int color) {
			if (cardIconView != null) {
				cardIconView.setImageResource(iconRes);
				cardIconView.setColorFilter(color);
			}
		}

		void setChannelAvatar(Context context, String avatarUrl, int width, int height) {
			if (channelAvatar == null) {
				return;
			}
			Picasso.with(context).load(avatarUrl)
					.resize(width, height).centerCrop()
					.into(channelAvatar);
		}

		void setIsChannel(boolean isChannel) {
			if (channelFrame == null) {
				return;
			}
			channelFrame.setVisibility(isChannel ? View.VISIBLE : View.GONE);
		}

		boolean isChannel() {
			return channelFrame != null && channelFrame.getVisibility() == View.VISIBLE;
		}

		void setTitle(@Nullable String text) {
			if (title != null) {
				title.setText(text);
			}
		}

		void setSubtitle(@Nullable String text) {
			if (subtitle != null) {
				subtitle.setText(text);
			}
		}

		void setHighlighted(boolean isHighlighted) {
			if (highlight != null) {
				highlight.setVisibility(isHighlighted ? View.VISIBLE : View.GONE);
			}
		}

		void setNewItem(boolean isNewItem) {
			if (newIndicator != null) {
				newIndicator.setVisibility(isNewItem ? View.VISIBLE : View.GONE);
			}
		}

		void setOnClickListener(View.OnClickListener onClickListener) {
			rootView.setOnClickListener(onClickListener);
		}

		void loadImage(Context context, String url, int width, int height) {
			Picasso.with(context).load(url)
					.resize(width, height).centerCrop()
					.into(thumbnail);
		}

		/**
		 * Sets both layout and text direction of title and subtitle; false forces LTR rather than
		 * leaving them to inherit.
		 */
		public void configureRTL(boolean isRTL) {
			if (title != null) {
				title.setLayoutDirection(isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
				title.setTextDirection(isRTL ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
			}
			if (subtitle != null) {
				subtitle.setLayoutDirection(isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
				subtitle.setTextDirection(isRTL ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
			}
		}
	}
}
