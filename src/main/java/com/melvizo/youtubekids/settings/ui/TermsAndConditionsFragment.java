/*
 * Shows the terms and conditions as a PDF loaded from the app's assets, choosing the Arabic or
 * English file from the saved locale. onCreateView logs an analytics event, inflates and binds the
 * layout, and starts loading the PDF with vertical paging and a spacing of 8 between pages.
 * onResume sets the screen title only while an activity is attached.
 */
package com.melvizo.youtubekids.settings.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.github.barteksc.pdfviewer.PDFView;
import com.melvizo.youtubekids.utils.SharedPrefUtils;

public class TermsAndConditionsFragment extends Fragment {

    private static final String TAG = "TermsAndConditionsFragm";
    private static final String PDF_PATH_EN = "Terms_EN.pdf";
    private static final String PDF_PATH_AR = "Terms_AR.pdf";

    @BindView(R.id.fragment_tc_pdfview) PDFView mPDFView;

    public static Fragment newInstance() {
        return new TermsAndConditionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AnalyticsHelper.logAnalyticsEvent("terms_and_conditions_opened");

        View root = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);

        ButterKnife.bind(this , root);

        // getPDFFilePath runs twice on each creation, once for this log and once for the load, and
        // reads the locale preference each time.
        Log.d(TAG, "getPDFFilePath: " + getPDFFilePath());

        mPDFView.fromAsset(getPDFFilePath())
                .enableAntialiasing(true)
                .swipeHorizontal(false)
                .spacing(8)
                .load();

        return root;
    }

    private String getPDFFilePath() {
        String locale = SharedPrefUtils.getLocalePref(getContext());
        Log.d(TAG, "getPDFFilePath: " + locale);
        // Example: "ar" gives Terms_AR.pdf, while "en" and any other value give Terms_EN.pdf. A
        // null locale would make this switch throw NullPointerException.
        switch (locale){
            case "ar":
                return PDF_PATH_AR;

            case "en":
                return PDF_PATH_EN;

            default:
                return PDF_PATH_EN;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a missing activity when resume runs while the fragment is not attached.
        if(getActivity() != null){
            getActivity().setTitle(getString(R.string.title_terms_and_conditions));
        }
    }
}
