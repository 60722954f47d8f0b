/*
 * Shows watch history in a horizontal grid and opens the player when a video is tapped.
 * onCreateView binds views, creates the presenter and adapter, and counts visits. Each onResume
 * asks the presenter for history, and results arrive through onVideosLoaded or onError. The visit
 * count decides whether a full-span header is placed in front of the loaded items.
 */
package com.melvizo.youtubekids.history;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.melvizo.youtubekids.internal.model.HistoryItem;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.NavigationUtils;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.utils.SnackbarUtils;
import com.melvizo.youtubekids.video.list.VideoListDecorator;

import java.util.List;

public class HistoryFragment extends Fragment implements PaginationRecyclerAdapter.ItemClickListener {

  private HistoryAdapter mAdapter;
  private HistoryPresenter mHistoryPresenter;
  @BindView(R.id.video_list) RecyclerView mHistoryRecyclerView;
  /**
   * With the HORIZONTAL grid set up below, this count is the number of rows, and a header spans
   * all of them.
   */
  @BindInt(R.integer.video_columns) int mColumns;
  /**
   * This is decided once per view creation, so the header's presence stays fixed for the life of
   * this view.
   */
  private boolean hasHeader;

  public HistoryFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
    ButterKnife.bind(this, rootView);

    mHistoryPresenter = new HistoryPresenter(getActivity());
    mHistoryPresenter.initialize(this);
    setupPlaylist();

    // The header is shown only during the first visits
    PreferenceManager.getDefaultSharedPreferences(getActivity());
    int visits = SharedPrefUtils.getInt(getActivity(), "HISTORY_VISIT_COUNT", 0);

    // The count starts at 0, so stored values 0 through 4 show the header, which means the first
    // five view creations. The sixth sees 5 and hides it.
    hasHeader = visits < 5;
    // The count goes up on every view creation, including recreation after a configuration change.
    SharedPrefUtils.putInt(getActivity(), "HISTORY_VISIT_COUNT", visits + 1);

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // History is requested on every resume, not only when the view is first created.
    getContent();
  }

  @Override
  public void onVideoClicked(Video video, String channelName, View view) {
    NavigationUtils.goToVideoPlayer(getActivity(), video, channelName, view);
  }

  @Override
  public void onChannelClicked(Channel channel, View view) {

  }

  public void onError(String error) {
    SnackbarUtils.showSimpleSnackbar(getActivity(), error);
  }

  public void onVideosLoaded(List<HistoryItem> items) {

    if(hasHeader) {
      // The header is inserted into the caller's list at index 0, so the list passed in is
      // modified before the adapter copies it.
      items.add(0, HistoryItem.newHeaderInstance());
    }

    mAdapter.setItems(items);
  }

  private void setupPlaylist() {
    mAdapter = new HistoryAdapter(getActivity());
    mAdapter.setItemClickListener(this);
    GridLayoutManager lm = new GridLayoutManager(getActivity(), mColumns, GridLayoutManager.HORIZONTAL, false);
    // The span lookup is attached before any items arrive, so a header spans the full grid from
    // the first layout.
    adjustHeaderSpan(lm);
    // Each item gets half the activity's horizontal margin; for example, a 16-pixel margin gives
    // 8.
    final int itemMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) / 2;
    mHistoryRecyclerView.addItemDecoration(new VideoListDecorator(mColumns, itemMargin));
    mHistoryRecyclerView.setLayoutManager(lm);
    mHistoryRecyclerView.setAdapter(mAdapter);
  }

  private void adjustHeaderSpan(GridLayoutManager manager) {
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

      @Override
      public int getSpanSize(int position) {
        // The adapter's view type is checked for each position: a header fills all mColumns spans,
        // and every video takes one.
        boolean isHeader = mAdapter.getItemViewType(position) == HistoryItem.TYPE_HEADER;
        return isHeader ? mColumns : 1;
      }
    });
  }

  private void getContent() {
    mHistoryPresenter.getHistoryItems();
  }
}
