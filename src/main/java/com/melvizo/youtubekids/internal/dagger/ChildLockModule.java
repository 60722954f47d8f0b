/*
 * Dagger module that supplies one LockManager per component, built from the context given to its
 * constructor.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.security.LockManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ChildLockModule {

  private Context mContext;

  public ChildLockModule(@NonNull Context context) {
    mContext = context;
  }

  @Provides
  @Singleton
  LockManager provideSecurityManager() {
    return new LockManager(mContext);
  }
}
