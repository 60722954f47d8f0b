/*
 * Builds the settings and timer managers for the dependency graph, both from the same Android
 * Context captured at construction.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.security.TimerManager;
import com.melvizo.youtubekids.settings.SettingsManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SettingsModule {
    private Context mContext;

    public SettingsModule(@NonNull Context context){
        mContext = context;
    }

    @Provides
    @Singleton
    SettingsManager provideSettingsManager(){
        return new SettingsManager(mContext);
    }

    @Provides
    @Singleton
    TimerManager provideTimerManager(){
        return new TimerManager(mContext);
    }
}
