// Stand-in for JellyToggleButton (com.nightonke:jellytogglebutton, not served by any registry):
// a plain switch that can also change its state without calling its OnCheckedChangeListener.
package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class JellyToggleButton extends SwitchCompat {

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean callListener) {
        if (callListener) {
            setChecked(checked);
        } else {
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }
}
