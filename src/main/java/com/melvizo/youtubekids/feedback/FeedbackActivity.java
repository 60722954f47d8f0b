/*
 * Shows a dialog-themed screen that asks whether the user is happy with the app. A happy tap logs
 * an analytics event and opens a rating dialog, and any dismissal of that dialog finishes the
 * activity. An unhappy tap logs its own event, shows a custom toast and finishes at once.
 * Accepting the rating opens the store page, trying the market scheme before the web address.
 */
package com.melvizo.youtubekids.feedback;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.analytics.AnalyticsHelper;
import com.melvizo.youtubekids.utils.UiUtils;

public class FeedbackActivity extends AppCompatActivity {

  private static final String URI_MARKET_PREFIX = "market://details?id=";
  private static final String URI_PLAY_STORE_PREFIX = "https://play.google.com/store/apps/details?id=";


  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // The theme must be set before super.onCreate so the window is created with the dialog style.
    setTheme(UiUtils.getDialogStyle(this));
    super.onCreate(savedInstanceState);
    // This is requested before setContentView because window features cannot be changed after
    // content is added.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // removes the title
    setContentView(R.layout.activity_feedback);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.happy_view)
  void onHappyClick() {
    AnalyticsHelper.logAnalyticsEvent("feedback_happy_about_app");
    showRatingDialog();
  }

  @OnClick(R.id.unhappy_view)
  void onUnHappyClick() {
    AnalyticsHelper.logAnalyticsEvent("feedback_unhappy_about_app");
    showUnhappyToast();
    // finish runs right after show, and the toast still appears because it is displayed apart from
    // the activity's window.
    finish();
  }

  private void showUnhappyToast() {

    LayoutInflater layoutInflater = LayoutInflater.from(this);
    View layoutToast = layoutInflater.inflate(R.layout.toast_sorry_to_hear, null);

    // setView below replaces the default toast layout, so the inflated layout is what the user
    // sees.
    Toast toast = Toast.makeText(this, "asdasd", Toast.LENGTH_SHORT);
    // The toast is anchored at bottom centre and raised 100 pixels from the bottom edge.
    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
    toast.setView(layoutToast);
    toast.show();
  }

  private void showRatingDialog() {
    // Every way out of the dialog (rate, later, or cancel) ends in onDismiss, so the activity
    // always finishes once the dialog closes.
    final AlertDialog alertDialog = new AlertDialog.Builder(this, UiUtils.getDialogStyle(this))
      .setTitle(R.string.dictionary_rating)
      .setMessage(R.string.dialog_rating_message)
      .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          goToGooglePlay();
          dialog.dismiss();
        }
      })
      .setNegativeButton(R.string.dictionary_maybe_layter, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      })
      .setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialogInterface) {
          finish();
        }
      })
      .create();
    alertDialog.show();
  }

  private void goToGooglePlay() {
    // The market URI opens only if an app handles that scheme. Otherwise ActivityNotFoundException
    // triggers a fallback to the web store page for the same package id.
    try {
      startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse(URI_MARKET_PREFIX + "sa.com.stc.Tuby")));
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse(URI_PLAY_STORE_PREFIX + "sa.com.stc.Tuby")));
    }
  }
}
