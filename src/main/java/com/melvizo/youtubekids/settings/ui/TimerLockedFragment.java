/*
 * Locked-timer screen whose unlock button forwards to an ITimerLockerListener supplied through
 * setLockerListener. The listener is held weakly, so this fragment does not keep it alive. A tap
 * before any listener is set, or after the listener has been collected, does nothing.
 */
package com.melvizo.youtubekids.settings.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.R;

import java.lang.ref.WeakReference;

public class TimerLockedFragment extends Fragment {

    /**
     * Null until setLockerListener is called. Being weak, it can later yield null.
     */
    WeakReference<ITimerLockerListener> mListener;

    @BindView(R.id.message) TextView mMessage;

    public static TimerLockedFragment newInstance() {
        return new TimerLockedFragment();
    }

    @OnClick(R.id.unlock_button) public void onUnlockClicked(View buttonView){
        if (mListener == null) {
            return;
        }
        // get() returns null once the listener has been garbage-collected.
        ITimerLockerListener timerLister = mListener.get();
        if(timerLister != null){
            timerLister.unlock();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_locked_timer , container, false);
        ButterKnife.bind(this , root);
        return root;
    }

    /**
     * Each call replaces the previous listener. Passing null makes every later tap do nothing.
     */
    public void setLockerListener(ITimerLockerListener listener){
        mListener = new WeakReference<>(listener);
    }

    public interface ITimerLockerListener{
        public void unlock();
    }
}
