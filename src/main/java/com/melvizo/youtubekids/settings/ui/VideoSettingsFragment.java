/*
 * Shows the video settings screen by inflating its layout without attaching it to the container;
 * it binds no views, keeps no state and handles no input.
 */
package com.melvizo.youtubekids.settings.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvizo.youtubekids.R;

public class VideoSettingsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_video_settings, container, false);
    }
}
