/*
 * Settings screen that shows the theme toggle and which of Arabic or English is active, and
 * forwards row taps to an ISettingsNavigationView passed in the arguments Bundle. onCreate reads
 * that navigation view, the saved locale and a SettingsPresenter. onCreateView marks the active
 * language, and onResume sets the title and reloads the theme toggle. Choosing the other language
 * stores it and restarts from the splash screen. The theme listener is removed before the stored
 * value is applied and attached again 850 ms later, so restoring the value neither writes it back
 * nor notifies the navigation view.
 */
package com.melvizo.youtubekids.settings.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.settings.ISettingsNavigationView;
import com.melvizo.youtubekids.settings.SettingsPresenter;
import com.melvizo.youtubekids.splashscreen.SplashScreenActivity;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.nightonke.jellytogglebutton.JellyToggleButton;

public class SettingsFragment extends Fragment {

    @BindView(R.id.theme_switch) JellyToggleButton mThemeSwitch;
    @Nullable @BindView(R.id.enable_cast_switch) JellyToggleButton mCastSwitch;
    @BindView(R.id.arabic_check_ic) ImageView mArabicCheckIcon;
    @BindView(R.id.english_check_ic) ImageView mEnglishCheckIcon;

    private ISettingsNavigationView mSettingsView;
    private SettingsPresenter mSettingsPresenter;

    private String mLocale;

    /**
     * putSerializable requires a Serializable, so the navigation view must be Serializable.
     * onCreate reads it back under the same "SETTINGS_VIEW" key.
     */
    public static Fragment newInstance(@NonNull ISettingsNavigationView settingsView){
        Bundle args = new Bundle();
        args.putSerializable("SETTINGS_VIEW" ,settingsView  );
        Fragment myFragment = new SettingsFragment();
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.logAnalyticsEvent("settings_opened");

        // Assumes the fragment was made through newInstance. Without arguments, getArguments()
        // returns null and this line throws.
        mSettingsView = (ISettingsNavigationView) getArguments().getSerializable("SETTINGS_VIEW" );
        // Later checks compare only against "ar" and "en". Any other value marks English as
        // active, and both language rows then do nothing.
        mLocale = SharedPrefUtils.getLocalePref(getContext());

        mSettingsPresenter = new SettingsPresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this , root);

        // Only "ar" marks Arabic. Every other locale marks English.
        if(mLocale.equals("ar")){
            mArabicCheckIcon.setVisibility(View.VISIBLE);
            mEnglishCheckIcon.setVisibility(View.INVISIBLE);
        } else {
            mArabicCheckIcon.setVisibility(View.INVISIBLE);
            mEnglishCheckIcon.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.title_settings));
        // Runs on every resume, so the toggle is reloaded each time the screen comes back.
        updateSettings();
    }

    @OnClick(R.id.video_settings_row)
    void onVideoSettingsClicked(View v){
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        if(mSettingsView != null){
            mSettingsView.onOpenVideoSettings();
        }
    }

    @OnClick(R.id.passcode_settings_row)
    void onPasscodeSettingsClicked(View v){
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        if(mSettingsView != null){
            mSettingsView.onOpenChangePasscode();
        }
    }

    @OnClick(R.id.terms_conditions_row)
    void onTermsAndConditionsClicked(View v){
        v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        if(mSettingsView != null){
            mSettingsView.onOpenTermsAndConditions();
        }
    }

    @OnClick(R.id.arabic_row)
    void onChangeToArabicClick(){
        // Switches only from "en". Tapping the language that is already active does nothing.
        if(mLocale.equals("en")){
            changeLocale("ar");
        }
    }

    @OnClick(R.id.english_row)
    void onChangeToEnglishClick(){
        if(mLocale.equals("ar")){
            changeLocale("en");
        }
    }

    private void changeLocale(String locale){
        // store the new app language and restart from the splash screen
        SharedPrefUtils.put(getContext() , SharedPrefUtils.LOCALE_KEY , locale);
        SplashScreenActivity.startSplashActivityAndClearTop(getContext());
    }

    /**
     * Method to grab all settings from mSettingsPresenter and set up listeners for updating them
     */
    private void updateSettings(){
        // Defaults to true when the setting has not been stored.
        final boolean usingSTCTheme = mSettingsPresenter.getBooleanSetting("IS_USING_STC_THEME" , true );
        mSettingsPresenter.getBooleanSetting("IS_CASTING_ENABLED", true);

        // Detached first so that setting the stored value does not reach the previous listener and
        // write the same value back.
        mThemeSwitch.setOnCheckedChangeListener(null);
        mThemeSwitch.setChecked(usingSTCTheme , false);

        // Each onResume posts another runnable. Setting a listener replaces the previous one, so
        // only the most recent listener stays active.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mThemeSwitch.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                        // Saves the new value through the presenter, then notifies the navigation
                        // view if one was given.
                        mSettingsPresenter.updateBooleanSetting("IS_USING_STC_THEME", isChecked);

                        if (mSettingsView != null){
                            mSettingsView.onThemeChanged();
                        }
                    }
                });
            }
        }, 850);
    }
}
