/*
 * Keeps the single in-memory playlist. It is loaded once at construction from private shared
 * preferences as Gson JSON and written back on save. A missing value, a value that decodes to
 * null, or malformed JSON each yields a fresh empty playlist instead of an error. Each save marks
 * the playlist configured, stores it with apply and tells the backup manager that data changed.
 */
package com.melvizo.youtubekids.playlist;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melvizo.youtubekids.internal.model.Playlist;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class PlaylistManager {
    public static final String PLAYLIST = "PLAYLIST";

    private SharedPreferences mPreferences;
    private BackupManager mBackupManager;
    /**
     * Never null after construction. Callers mutate this object directly and must call
     * savePlaylist to persist the changes.
     */
    private Playlist mPlaylist;

    public PlaylistManager(@NonNull Context context) {
        mPreferences = context.getSharedPreferences(PLAYLIST, Context.MODE_PRIVATE);
        mBackupManager = new BackupManager(context);
        loadFromPreferences();
    }

    public Playlist getPlaylist() {
        return mPlaylist;
    }

    public void savePlaylist() {
        // Set before serializing so that the stored JSON also carries the flag.
        mPlaylist.setConfigured(true);

        Gson gson = new Gson();
        String playlistJson = gson.toJson(mPlaylist);

        // apply writes asynchronously. Meanwhile this in-memory object is what getPlaylist
        // returns.
        mPreferences.edit().putString(PLAYLIST, playlistJson).apply();
        mBackupManager.dataChanged();
    }

    private void loadFromPreferences() {
        String playlistStringJson = mPreferences.getString(PLAYLIST, null);
        if (playlistStringJson == null) {
            mPlaylist = new Playlist();
        } else {
            try {
                Gson gson = new Gson();
                mPlaylist = gson.fromJson(playlistStringJson, Playlist.class);
                if (mPlaylist == null) {
                    mPlaylist = new Playlist();
                }
            } catch (JsonSyntaxException ex) {
                Log.e("ContentValues", Log.getStackTraceString(ex));
                mPlaylist = new Playlist();
            }
        }
    }
}
