/*
 * Keeps the user's history in memory and stores it as JSON in a private preferences file. The
 * constructor loads it once. Callers change the History returned by getHistory, which is the same
 * instance, and then call saveHistory to write it back and notify the backup manager.
 */
package com.melvizo.youtubekids.history;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melvizo.youtubekids.internal.model.History;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class HistoryManager {

  public static final String HISTORY = "HISTORY";
  private SharedPreferences mPreferences;
  private History mHistory;
  private BackupManager mBackupManager;

  public HistoryManager(@NonNull Context context) {

    mPreferences = context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
    mBackupManager = new BackupManager(context);
    loadFromPreferences();
  }


  /**
   * Returns the user's history.
   *
   * @return History containing users seen videos
   */
  public History getHistory() {

    return mHistory;
  }

  public void saveHistory() {

    Gson gson = new Gson();
    String jsonString = gson.toJson(mHistory);
    // apply writes to disk in the background, so the in-memory copy is updated before the stored
    // one.
    mPreferences.edit().putString(HISTORY, jsonString).apply();

    // Tells the backup manager to backup data because something changed
    mBackupManager.dataChanged();
  }

  private void loadFromPreferences() {

    String historyString = mPreferences.getString(HISTORY, null);

    // A missing entry, a JSON null or text that fails to parse all leave an empty History, so
    // callers get a non-null object after construction.
    if(historyString == null) {
      mHistory = new History();
    } else {

      try {
        Gson gson = new Gson();
        mHistory = gson.fromJson(historyString, History.class);
        mHistory = mHistory == null ? new History() : mHistory;
      } catch (JsonSyntaxException jse) {
        Log.e("ContentValues", Log.getStackTraceString(jse));
        mHistory = new History();
      }
    }
  }
}
