/*
 * A popup window that shows a time-left text and closes itself five seconds after being shown. The
 * constructor inflates the layout, binds the TextView and tints the background with the accent
 * color. showAtLocation schedules the dismissal on a Handler, and the dismiss listener cancels it,
 * so closing the popup early leaves no pending callback behind.
 */
package com.melvizo.youtubekids.video.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.utils.Utils;

public class TimeLeftPopUp extends PopupWindow {

    private static final String TAG = TimeLeftPopUp.class.getSimpleName();
    private static final int DIALOG_DISPLAY_TIME = 5000;

    @BindView(R.id.layout_popup_timer_text)
    TextView mTimeLeftTextView;

    private Handler mHandler;
    private Runnable mAutoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            TimeLeftPopUp.this.dismiss();
        }
    };

    public TimeLeftPopUp(Context context) {
        super(context);
        // The view is inflated without a parent, so the popup decides its size.
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_timer, null);
        // Binding must happen before setTimeLeftText, which dereferences the bound field.
        ButterKnife.bind(this, popupView);
        setContentView(popupView);

        setBackgroundDrawable(Utils.tintDrawable(
                context,
                ContextCompat.getDrawable(context, R.drawable.bg_popup),
                Utils.getAccentColor(context)
                ));

        // A Handler made with no arguments uses the constructing thread's Looper, so the popup
        // should be created on the main thread.
        mHandler = new Handler();

        // Cancelling here also keeps a runnable posted by an earlier show from closing a later
        // one.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mHandler.removeCallbacks(mAutoDismissRunnable);
            }
        });

        setAnimationStyle(R.style.PopUp_Animation);
    }

    public void setTimeLeftText(String text) {
        mTimeLeftTextView.setText(text);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
            // The timer is posted only after a successful show; if showAtLocation throws, the
            // error is logged and nothing is scheduled.
            mHandler.postDelayed(mAutoDismissRunnable, DIALOG_DISPLAY_TIME);
        } catch (RuntimeException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }


    /**
     * @return the measured width of the content view, or an unspecified measure spec if it has not been measured yet.
     */
    public int getMeasuredWidth() {
        if (getContentView() != null) {
            if (getContentView().getMeasuredWidth() == 0) {
                // UNSPECIFIED mode is zero, so this spec's int value is 0, the same value as the
                // case with no content view.
                int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                return measureSpecWidth;
            }
            return getContentView().getMeasuredWidth();
        }

        return 0;
    }
}
