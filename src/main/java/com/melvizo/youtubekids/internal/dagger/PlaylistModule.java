/*
 * Declares how the dependency graph builds the PlaylistManager, using an Android Context that is
 * captured when the module is constructed.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.playlist.PlaylistManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PlaylistModule {
    private Context mContext;

    public PlaylistModule(@NonNull Context context){
        mContext = context;
    }

    @Provides
    @Singleton
    PlaylistManager providePlaylistManager(){
        return new PlaylistManager(mContext);
    }
}
