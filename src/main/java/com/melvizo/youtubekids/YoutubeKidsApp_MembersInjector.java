/*
 * Dagger members injector that fills the package-visible mSettingsManager field of YoutubeKidsApp.
 * injectMembers first lets supertypeInjector fill the fields of the supertypes, then asks the
 * provider for a value each time it runs. create only wraps the constructor.
 */
package com.melvizo.youtubekids;

import com.melvizo.youtubekids.settings.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YoutubeKidsApp_MembersInjector implements MembersInjector<YoutubeKidsApp> {
  private final MembersInjector<? super YoutubeKidsApp> supertypeInjector;

  private final Provider<SettingsManager> mSettingsManagerProvider;

  public YoutubeKidsApp_MembersInjector(
      MembersInjector<? super YoutubeKidsApp> supertypeInjector,
      Provider<SettingsManager> mSettingsManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mSettingsManagerProvider = mSettingsManagerProvider;
  }

  @Override
  public void injectMembers(YoutubeKidsApp instance) {
    // A null instance fails at once, before either the supertype injector or the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mSettingsManager = mSettingsManagerProvider.get();
  }

  public static MembersInjector<YoutubeKidsApp> create(
      MembersInjector<? super YoutubeKidsApp> supertypeInjector,
      Provider<SettingsManager> mSettingsManagerProvider) {
    return new YoutubeKidsApp_MembersInjector(supertypeInjector, mSettingsManagerProvider);
  }
}
