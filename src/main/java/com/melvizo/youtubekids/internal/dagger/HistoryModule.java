/*
 * Dagger module that supplies the component's single HistoryManager, built with the context passed
 * in; @Singleton makes the component cache it through ScopedProvider.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.history.HistoryManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class HistoryModule {

  private Context mContext;

  public HistoryModule(@NonNull Context context) {
    this.mContext = context;
  }

  @Provides
  @Singleton
  HistoryManager provideHistoryManager() {
    return new HistoryManager(mContext);
  }
}
