/*
 * RecyclerView adapter listing suggestion names in the platform's one-line simple_list_item_1 row.
 * setItems copies the given list into its own and redraws every row. Each row shares the one click
 * listener given to the constructor, and onBindViewHolder sets the row's text and tag from the
 * item at that position.
 */
package com.melvizo.youtubekids.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the channels and videos suggested for the text typed so far. A row carries its name as
 * its tag for the click listener.
 */
public class SearchSuggestionsAdapter extends RecyclerView.Adapter<SearchSuggestionsAdapter.SuggestionHolder> {

    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    /**
     * Owned copy: setItems clears and refills it, so later changes to the caller's list do not
     * show here.
     */
    private List<SuggestionsItem> mItems = new ArrayList<>();

    public SearchSuggestionsAdapter(@NonNull Context context, @NonNull View.OnClickListener onClickListener) {
        mInflater = LayoutInflater.from(context);
        mOnClickListener = onClickListener;
    }

    public void setItems(@NonNull List<SuggestionsItem> items) {
        // Clearing first means an empty input list empties the suggestions.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        // The listener is attached once per created row, not on each bind; a recycled row keeps
        // it, and the tag set on bind tells which name the row shows.
        view.setOnClickListener(mOnClickListener);
        return new SuggestionHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestionHolder holder, int position) {
        String name = mItems.get(position).getName();
        holder.name.setText(name);
        // Set on every bind, because a recycled row would otherwise still carry the previous name.
        holder.itemView.setTag(name);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class SuggestionHolder extends RecyclerView.ViewHolder {

        TextView name;

        SuggestionHolder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the TextView inside simple_list_item_1.
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
