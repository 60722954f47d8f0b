/*
 * ArrayAdapter that makes chosen positions unclickable. The constructors only forward to
 * ArrayAdapter; setDisabledPositions stores the positions, isEnabled checks a position against
 * them, and areAllItemsEnabled returns false so the AdapterView asks isEnabled item by item.
 * setDisabledPositions must be called before the view queries any item, because isEnabled iterates
 * the array and a null array throws.
 */
package com.melvizo.youtubekids.passcode.ui;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import java.util.List;

public class DisabledItemsAdapter<T> extends ArrayAdapter<T> {

    /**
     * Adapter positions, not item values; the given array is kept as the same reference.
     */
    private int[] mDisabledItems;

    public DisabledItemsAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
    }

    public DisabledItemsAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public DisabledItemsAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull T[] objects) {
        super(context, resource, objects);
    }

    public DisabledItemsAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public DisabledItemsAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
    }

    public DisabledItemsAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public void setDisabledPositions(int[] disabledItems) {
        mDisabledItems = disabledItems;
    }

    @Override
    public boolean isEnabled(int position) {
        // Linear scan; duplicates are harmless. With {9, 11}, position 9 returns false and
        // position 10 returns true.
        for (int mDisabledItem : mDisabledItems) {
            if (position == mDisabledItem) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false tells the AdapterView that some items may be disabled, so it consults
        // isEnabled for each one.
        return false;
    }
}
