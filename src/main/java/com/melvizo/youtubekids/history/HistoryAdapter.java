/*
 * Recycler adapter for the history grid, holding history items that are either headers or videos.
 * An item's type decides its view type: headers inflate a plain layout and need no binding. Video
 * rows get a themed icon and a text direction once at creation, then a title, channel name and
 * Picasso thumbnail on each bind. setItems replaces the whole list. A tap on a video card gives
 * haptic feedback and forwards the video and channel name to the inherited click listener, if one
 * is set.
 */
package com.melvizo.youtubekids.history;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.PaginationRecyclerAdapter;
import com.melvizo.youtubekids.internal.model.HistoryItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends PaginationRecyclerAdapter {

  private List<HistoryItem> mItems = new ArrayList<>();
  /**
   * These 400-pixel defaults are overwritten in the constructor from dimension resources.
   */
  private int mThumbnailWidth = 400;
  private int mThumbnailHeight = 400;
  private LayoutInflater mInflater;

  public HistoryAdapter(Context context) {
    super(context);
    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The inflater and thumbnail size are fetched once here and reused for every row.
    calculateThumbanilSize();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v;
    RecyclerView.ViewHolder vh;

    // An unknown view type returns null. Icon, tint and direction depend only on the theme and
    // locale, so they are set once per holder, not on each bind.
    switch (viewType) {
      case HistoryItem.TYPE_VIDEO:
        v = mInflater.inflate(R.layout.layout_video_row, parent, false);
        vh = new VideoHolder(v);
        // This gives the colour resource id the theme assigns to colorPrimary, which getColor then
        // turns into a colour value. It falls back to 0 if the theme has no such reference.
        final int primaryColorAttr = getAttribute(mContext, R.attr.colorPrimary, 0);
        final int primaryColor = mContext.getResources().getColor(primaryColorAttr);

        ((VideoHolder) vh).setIcon(getAttribute(mContext, R.attr.historyCardDetailIcon, 0), primaryColor);
        ((VideoHolder) vh).configureRTL(mIsRTL);
        break;
      case HistoryItem.TYPE_HEADER:
        v = mInflater.inflate(R.layout.layout_history_header, parent, false);
        vh = new HeaderHolder(v);
        break;
      default:
        vh = null;
        break;
    }

    return vh;
  }

  /**
   * Resolves a theme attribute to the resource id it references, such as colorPrimary to a colour
   * resource, and returns defaultResId if the attribute is unset or not a reference. The
   * TypedArray is recycled after reading because it is pooled.
   */
  private int getAttribute(Context ctx, @AttrRes int attr, int defaultResId) {
    int[] attributes = new int[] { attr };
    TypedArray ta = ctx.getTheme().obtainStyledAttributes(attributes);
    int resId = ta.getResourceId(0, defaultResId);
    ta.recycle();
    return resId;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    HistoryItem item = mItems.get(position);

    switch (item.getType()) {
      // Header rows keep their inflated content; only video rows take data.
      case HistoryItem.TYPE_HEADER:
        break;

      case HistoryItem.TYPE_VIDEO:
        bindVideo((VideoHolder) holder, item);
        break;
    }
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The item's own type constant is returned, so onCreateViewHolder's switch must handle each
    // type the model produces.
    return mItems.get(position).getType();
  }

  /**
   * The items are copied into the adapter's own list, so later changes to the caller's list are
   * not seen until setItems is called again. The full refresh redraws every row.
   */
  public void setItems(List<HistoryItem> items) {
    mItems.clear();
    mItems.addAll(items);
    notifyDataSetChanged();
  }

  private void bindVideo(VideoHolder holder, HistoryItem item) {
    final Video video = item.getVideo();

    // The video row layout must supply both title and subtitle, since they are used here without a
    // check.
    holder.title.setText(video.getName());
    holder.subtitle.setText(item.getChannelName());
    // The image URL is built from the video's YouTube id. resize followed by centerCrop fills the
    // row's pixel size without distorting the image.
    Picasso.with(mContext).load(String.format("http://img.youtube.com/vi/%s/0.jpg", video.getYoutubeId()))
      .resize(mThumbnailWidth, mThumbnailHeight)
      .centerCrop()
      .into(holder.thumbnail);

    // A new listener is set on every bind, so a recycled card reports the video it currently
    // shows.
    holder.rootView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

        // Without a listener, a tap still gives haptic feedback but does nothing else.
        if (mItemClickListener != null) {
          mItemClickListener.onVideoClicked(video, item.getChannelName(), view);
        }
      }
    });
  }

  /**
   * getDimensionPixelSize converts the row width and height to whole pixels for the current screen
   * density.
   */
  private void calculateThumbanilSize() {

    mThumbnailWidth = mContext.getResources().getDimensionPixelSize(R.dimen.layout_video_item_width);
    mThumbnailHeight = mContext.getResources().getDimensionPixelSize(R.dimen.layout_video_item_height);
  }

  class HeaderHolder extends RecyclerView.ViewHolder {

    public HeaderHolder(View v) {
      super(v);
    }
  }

  public class VideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;

    @BindView(R.id.video_thumb)
    ImageView thumbnail;

    @BindView(R.id.card_icon)
    ImageView cardIcon;

    @BindView(R.id.title)
    @Nullable
    TextView title;

    @BindView(R.id.subtitle)
    @Nullable
    TextView subtitle;

    @BindView(R.id.highlight)
    @Nullable
    View highlight;

    @BindView(R.id.card)
    View rootView;

    public VideoHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }

    public void setIcon(@DrawableRes int icon, @ColorInt int color) {

      cardIcon.setImageResource(icon);
      cardIcon.setColorFilter(color);
    }

    /**
     * Both layout and text direction are set on each text view that exists. Null views from
     * layouts without them are skipped.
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
