package com.melvizo.youtubekids.commons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvizo.youtubekids.Constants;
import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.Utils;

/**
 * Base of the paginated lists: asks its {@link OnLoadMoreInterface} for the next page once the
 * last item is shown and the last page came back full.
 */
public abstract class PaginationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FIRST_PAGE = 1;

    protected Context mContext;
    protected boolean mIsRTL;
    protected ItemClickListener mItemClickListener;

    private OnLoadMoreInterface mOnLoadMoreInterface;
    private int mCurrentPage = FIRST_PAGE;
    private int mLastDataSetItemCount;
    private boolean mIsLoading;

    public PaginationRecyclerAdapter(@NonNull Context context) {
        mContext = context;
        mIsRTL = Utils.isConfigRTL(context);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnLoadMoreInterface(OnLoadMoreInterface onLoadMoreInterface) {
        mOnLoadMoreInterface = onLoadMoreInterface;
    }

    /**
     * @param itemCount number of items the last page brought; a full page means more may follow
     */
    public void setLastDataSetItemCount(int itemCount) {
        mLastDataSetItemCount = itemCount;
    }

    /**
     * To be called when an item is bound: binding the last item requests the next page, once.
     */
    public void enablePagination(int position) {
        if (mOnLoadMoreInterface != null && !mIsLoading
                && position == getItemCount() - 1
                && mLastDataSetItemCount == Constants.PAGE_SIZE) {
            mIsLoading = true;
            mCurrentPage++;
            mOnLoadMoreInterface.loadNextPage(mCurrentPage);
        }
    }

    /**
     * The requested page arrived: the next one may be requested.
     */
    public void onLoadingFinished() {
        mIsLoading = false;
    }

    /**
     * The list starts again from its first page.
     */
    public void resetPagination() {
        mCurrentPage = FIRST_PAGE;
        mIsLoading = false;
    }

    public interface ItemClickListener {

        void onVideoClicked(Video video, String title, View view);

        void onChannelClicked(Channel channel, View view);
    }

    public interface OnLoadMoreInterface {

        void loadNextPage(int page);
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
