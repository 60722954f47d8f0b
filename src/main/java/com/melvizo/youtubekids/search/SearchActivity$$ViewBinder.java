/*
 * Attaches the search screen's views, click handlers and result column count to a SearchActivity,
 * and later detaches them. bind runs the parent binder first. It then finds each required view by
 * id in source, casts it and assigns it to the target field. It also attaches debounced click
 * listeners that forward to the target's methods, and stores those clickable views in the
 * unbinder. unbind reverses this by nulling the fields and removing those listeners, so it relies
 * on a prior bind through the same unbinder.
 */
package com.melvizo.youtubekids.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.commons.BaseActivity$$ViewBinder;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast holds because createUnbinder is overridden below to return this class's
        // InnerUnbinder; the parent's bindings are made before any of these.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
        // findRequiredView fails when the id is missing from source, and the quoted text names the
        // field in that failure.
        target.mSearchResultsList = finder.castView(finder.findRequiredView(source, R.id.video_list, "field 'mSearchResultsList'"), R.id.video_list, "field 'mSearchResultsList'");
        target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'");
        target.mSuggestionsList = finder.castView(finder.findRequiredView(source, R.id.suggestions_list, "field 'mSuggestionsList'"), R.id.suggestions_list, "field 'mSuggestionsList'");
        target.mSearchEt = finder.castView(finder.findRequiredView(source, R.id.search, "field 'mSearchEt'"), R.id.search, "field 'mSearchEt'");
        View view;
        view = finder.findRequiredView(source, R.id.action_icon, "field 'mClearBtn' and method 'onClearlicked'");
        // The view is kept so that unbind can later remove the listener from this same instance.
        unbinder.view2131230739 = view;
        target.mClearBtn = finder.castView(view, R.id.action_icon, "field 'mClearBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClearlicked();
            }
        });
        view = finder.findRequiredView(source, R.id.voice_search, "field 'mVoiceSearchBtn' and method 'onVoiceSearchClicked'");
        unbinder.view2131231102 = view;
        target.mVoiceSearchBtn = finder.castView(view, R.id.voice_search, "field 'mVoiceSearchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onVoiceSearchClicked(view);
            }
        });
        // action_up binds only a click handler; no field receives this view.
        view = finder.findRequiredView(source, R.id.action_up, "method 'onUpClicked'");
        unbinder.view2131230748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onUpClicked(view);
            }
        });
        // The column count comes from an integer resource rather than from a view, so it is read
        // through the source's context.
        target.mResultColumns = finder.getContext(source).getResources().getInteger(R.integer.search_results_columns);
        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SearchActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * Each field holds one clickable view found in bind and stays null until bind has run.
         */
        View view2131230739, view2131231102, view2131230748;

        protected InnerUnbinder(T target) {
            super(target);
        }

        /**
         * The parent's unbind runs first, then the fields are cleared and the click listeners
         * removed in the same order they were bound.
         */
        @Override protected void unbind(T target) {
            super.unbind(target);

            target.mSearchResultsList = null;
            target.mEmptyView = null;
            target.mSuggestionsList = null;
            target.mSearchEt = null;
            view2131230739.setOnClickListener(null);
            target.mClearBtn = null;
            view2131231102.setOnClickListener(null);
            target.mVoiceSearchBtn = null;
            view2131230748.setOnClickListener(null);
        }
    }
}
