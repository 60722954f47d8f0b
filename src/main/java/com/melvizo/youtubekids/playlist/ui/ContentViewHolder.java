/*
 * RecyclerView view holder for a card showing either a video or a channel. The constructor binds
 * the views. bindVideo and bindChannel set the title, load images through Picasso (resized, then
 * center-cropped), and show the new indicator when Utils reports the creation date as less than
 * seven days old. setIsChannel switches the card between channel and video layouts. configureRTL
 * sets the text direction of the title and subtitle.
 */
package com.melvizo.youtubekids.playlist.ui;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.ChannelToggleButton;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.Utils;
import com.squareup.picasso.Picasso;

public class ContentViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.info_layout) RelativeLayout infoLayout;
  @BindView(R.id.toggle_select) public ChannelToggleButton toggle;
  @BindView(R.id.video_thumb) public ImageView image;
  @Nullable @BindView(R.id.new_indicator) ImageView newIndicator;
  @BindView(R.id.title) public TextView title;
  @BindView(R.id.subtitle) TextView subtitle;
  @BindView(R.id.channel_avatar) ImageView channelAvatar;
  @BindView(R.id.channel_overlay) ViewGroup channelFrame;
  @BindView(R.id.card_icon) ImageView cardIcon;

  public ContentViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void setIsChannel(boolean isChannel) {
    // true shows the overlay, avatar and subtitle and limits the title to one line. false hides
    // all three and allows a two-line title.
    channelFrame.setVisibility(isChannel ? View.VISIBLE : View.GONE);
    channelAvatar.setVisibility(isChannel ? View.VISIBLE : View.GONE);
    title.setSingleLine(isChannel);
    title.setLines(isChannel ? 1 : 2);
    title.setMaxLines(isChannel ? 1 : 2);
    subtitle.setVisibility(isChannel ? View.VISIBLE : View.GONE);
  }

  public void configureCardIcon(@DrawableRes int resId, @ColorInt int tint) {
    cardIcon.setImageResource(resId);
    cardIcon.setColorFilter(tint);
  }

  public void setTitle(CharSequence title) {
    this.title.setText(title);
  }

  public void setSubtitle(CharSequence subtitle) {
    this.subtitle.setText(subtitle);
  }

  public void bindVideo(Video video) {
    setTitle(video.getName());
    // The thumbnail URL is built from the video's YouTube id and loaded into a 400×400 center
    // crop.
    loadImage(String.format("http://img.youtube.com/vi/%s/0.jpg", video.getYoutubeId()), 400, 400);
    newIndicator.setVisibility(Utils.isLessThanSevenDaysOld(video.getCreatedAt()) ? View.VISIBLE : View.GONE);
  }

  /**
   * The height comes before the width here and in loadImage, which passes them to resize in width,
   * height order.
   */
  public void bindChannel(Channel channel, int height, int width) {
    loadImage(channel.getChannelImageUrl(), height, width);
    loadChannelAvatar(channel.getIcon());
    setTitle(channel.getName());

    newIndicator.setVisibility(Utils.isLessThanSevenDaysOld(channel.getCreatedAt()) ? View.VISIBLE : View.GONE);
  }

  public void setAvatarVisible(boolean visible) {
    channelAvatar.setVisibility(visible? View.VISIBLE : View.GONE);
  }

  /**
   * Picasso needs resize before centerCrop, because the crop is computed against the target size.
   */
  private void loadImage(String imageUrl, int height, int width) {
    Picasso.with(itemView.getContext())
        .load(imageUrl)
        .resize(width, height)
        .centerCrop()
        .into(image);
  }

  private void loadChannelAvatar(String imageUrl) {
    // Avatars are always loaded as a fixed 100×100 center crop, whatever the view's size.
    int avatarSize = 100;
    Picasso.with(itemView.getContext()).load(imageUrl).resize(avatarSize, avatarSize).centerCrop().into(channelAvatar);
  }

  /**
   * Both layout direction and text direction are set, so alignment and bidirectional text agree.
   * Each view is checked for null before use.
   */
  public void configureRTL(boolean isItRTL) {
    if (title != null) {
      title.setLayoutDirection(isItRTL? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      title.setTextDirection(isItRTL? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
    }
    if (subtitle != null) {
      subtitle.setLayoutDirection(isItRTL? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      subtitle.setTextDirection(isItRTL? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
    }
  }
}
