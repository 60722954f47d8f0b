/*
 * Dagger component that wires the app's managers into its presenters and the application object.
 * The Builder collects seven modules, and build() checks that each one was set. The constructor
 * then calls initialize, which turns each module's provides-method into a provider and creates
 * each presenter's members injector over those providers. Providers wrapped in ScopedProvider
 * return one instance for the component's lifetime, so every presenter injected by this component
 * shares the same repository, playlist, history, lock, settings and timer managers. Each inject
 * method forwards its argument to the matching injector.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;

import com.melvizo.notifiable.NotifiableManager;
import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.YoutubeKidsApp_MembersInjector;
import com.melvizo.youtubekids.history.HistoryManager;
import com.melvizo.youtubekids.history.HistoryPresenter;
import com.melvizo.youtubekids.history.HistoryPresenter_MembersInjector;
import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;
import com.melvizo.youtubekids.notifications.NotificationManager;
import com.melvizo.youtubekids.notifications.NotificationManager_Factory;
import com.melvizo.youtubekids.notifications.NotificationsPresenter;
import com.melvizo.youtubekids.notifications.NotificationsPresenter_MembersInjector;
import com.melvizo.youtubekids.onboarding.OnboardingPresenter;
import com.melvizo.youtubekids.onboarding.OnboardingPresenter_MembersInjector;
import com.melvizo.youtubekids.passcode.PasscodePresenter;
import com.melvizo.youtubekids.passcode.PasscodePresenter_MembersInjector;
import com.melvizo.youtubekids.passcode.util.PasscodeGenerator;
import com.melvizo.youtubekids.passcode.util.PinTranslator;
import com.melvizo.youtubekids.playlist.PlaylistManager;
import com.melvizo.youtubekids.playlist.PlaylistPresenter;
import com.melvizo.youtubekids.playlist.PlaylistPresenter_MembersInjector;
import com.melvizo.youtubekids.search.SearchPresenter;
import com.melvizo.youtubekids.search.SearchPresenter_MembersInjector;
import com.melvizo.youtubekids.security.LockManager;
import com.melvizo.youtubekids.security.TimerManager;
import com.melvizo.youtubekids.settings.SettingsManager;
import com.melvizo.youtubekids.settings.SettingsPresenter;
import com.melvizo.youtubekids.settings.SettingsPresenter_MembersInjector;
import com.melvizo.youtubekids.video.VideoTimerPresenter;
import com.melvizo.youtubekids.video.VideoTimerPresenter_MembersInjector;
import com.melvizo.youtubekids.video.list.VideoListPresenter;
import com.melvizo.youtubekids.video.list.VideoListPresenter_MembersInjector;
import com.melvizo.youtubekids.video.player.RelatedVideosPresenter;
import com.melvizo.youtubekids.video.player.RelatedVideosPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerRepositoryComponent implements RepositoryComponent {
  /**
   * Scoped, so the application object and SettingsPresenter receive the same SettingsManager.
   */
  private Provider<SettingsManager> provideSettingsManagerProvider;
  private MembersInjector<YoutubeKidsApp> youtubeKidsAppMembersInjector;
  private Provider<YoutubeKidsRepository> provideRepositoryProvider;
  private Provider<LockManager> provideSecurityManagerProvider;
  private Provider<PlaylistManager> providePlaylistManagerProvider;
  private MembersInjector<OnboardingPresenter> onboardingPresenterMembersInjector;
  private MembersInjector<VideoListPresenter> videoListPresenterMembersInjector;
  private Provider<HistoryManager> provideHistoryManagerProvider;
  private MembersInjector<RelatedVideosPresenter> relatedVideosPresenterMembersInjector;
  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;
  private Provider<TimerManager> provideTimerManagerProvider;
  private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;
  private MembersInjector<PlaylistPresenter> playlistPresenterMembersInjector;
  private MembersInjector<HistoryPresenter> historyPresenterMembersInjector;
  private MembersInjector<VideoTimerPresenter> videoTimerPresenterMembersInjector;
  /**
   * Context and NotifiableManager come from NotificationsModule and are scoped, while
   * notificationManagerProvider is not wrapped in ScopedProvider, so nothing is cached for it
   * here.
   */
  private Provider<Context> provideContextProvider;
  private Provider<NotifiableManager> provideNotifiableManagerProvider;
  private Provider<NotificationManager> notificationManagerProvider;
  private MembersInjector<NotificationsPresenter> notificationsPresenterMembersInjector;
  /**
   * The passcode providers are not wrapped in ScopedProvider, so each PasscodePresenter injection
   * asks PasscodeModule again.
   */
  private Provider<PasscodeGenerator> providePasscodeGeneratorProvider;
  private Provider<PinTranslator> providesPinTranslatorProvider;
  private MembersInjector<PasscodePresenter> passcodePresenterMembersInjector;

  private DaggerRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before the first injector that captures it, because the create
   * calls copy the field's current reference. Moving an injector above its provider would capture
   * null, for example historyPresenterMembersInjector at this point needs
   * provideHistoryManagerProvider to be set already.
   */
  private void initialize(final Builder builder) {
    // ScopedProvider caches the first get(), so SettingsModule builds one SettingsManager per
    // component.
    this.provideSettingsManagerProvider =
        ScopedProvider.create(
            SettingsModule_ProvideSettingsManagerFactory.create(builder.settingsModule));
    // noOp is passed for the supertype, so only the application's own injected members are filled.
    this.youtubeKidsAppMembersInjector =
        YoutubeKidsApp_MembersInjector.create(
            MembersInjectors.<YoutubeKidsApp>noOp(), provideSettingsManagerProvider);
    this.provideRepositoryProvider =
        ScopedProvider.create(
            RepositoryModule_ProvideRepositoryFactory.create(builder.repositoryModule));
    // One LockManager is shared by the onboarding, settings and passcode presenters.
    this.provideSecurityManagerProvider =
        ScopedProvider.create(
            ChildLockModule_ProvideSecurityManagerFactory.create(builder.childLockModule));
    this.providePlaylistManagerProvider =
        ScopedProvider.create(
            PlaylistModule_ProvidePlaylistManagerFactory.create(builder.playlistModule));
    this.onboardingPresenterMembersInjector =
        OnboardingPresenter_MembersInjector.create(
            provideRepositoryProvider, provideSecurityManagerProvider, providePlaylistManagerProvider);
    this.videoListPresenterMembersInjector =
        VideoListPresenter_MembersInjector.create(
            provideRepositoryProvider, providePlaylistManagerProvider);
    // Assigned before the related-videos and history injectors that read it.
    this.provideHistoryManagerProvider =
        ScopedProvider.create(
            HistoryModule_ProvideHistoryManagerFactory.create(builder.historyModule));
    this.relatedVideosPresenterMembersInjector =
        RelatedVideosPresenter_MembersInjector.create(
            provideRepositoryProvider, providePlaylistManagerProvider, provideHistoryManagerProvider);
    this.searchPresenterMembersInjector =
        SearchPresenter_MembersInjector.create(
            provideRepositoryProvider, providePlaylistManagerProvider);
    // Built from the same SettingsModule instance as the settings manager; the single TimerManager
    // is shared by SettingsPresenter and VideoTimerPresenter.
    this.provideTimerManagerProvider =
        ScopedProvider.create(
            SettingsModule_ProvideTimerManagerFactory.create(builder.settingsModule));
    this.settingsPresenterMembersInjector =
        SettingsPresenter_MembersInjector.create(
            provideSecurityManagerProvider, provideSettingsManagerProvider, provideTimerManagerProvider);
    this.playlistPresenterMembersInjector =
        PlaylistPresenter_MembersInjector.create(
            provideRepositoryProvider, providePlaylistManagerProvider);
    this.historyPresenterMembersInjector =
        HistoryPresenter_MembersInjector.create(
            provideRepositoryProvider, provideHistoryManagerProvider, providePlaylistManagerProvider);
    this.videoTimerPresenterMembersInjector =
        VideoTimerPresenter_MembersInjector.create(provideTimerManagerProvider);
    // This Context comes from NotificationsModule, and in this component only NotificationManager
    // uses it.
    this.provideContextProvider =
        ScopedProvider.create(
            NotificationsModule_ProvideContextFactory.create(builder.notificationsModule));
    this.provideNotifiableManagerProvider =
        ScopedProvider.create(
            NotificationsModule_ProvideNotifiableManagerFactory.create(builder.notificationsModule));
    // Not scoped, so NotificationsPresenter gets whatever NotificationManager_Factory returns on
    // each get, fed by the shared context and NotifiableManager.
    this.notificationManagerProvider =
        NotificationManager_Factory.create(provideContextProvider, provideNotifiableManagerProvider);
    this.notificationsPresenterMembersInjector =
        NotificationsPresenter_MembersInjector.create(notificationManagerProvider);
    // The generator and the pin translator are requested anew on each PasscodePresenter injection.
    this.providePasscodeGeneratorProvider =
        PasscodeModule_ProvidePasscodeGeneratorFactory.create(builder.passcodeModule);
    this.providesPinTranslatorProvider =
        PasscodeModule_ProvidesPinTranslatorFactory.create(builder.passcodeModule);
    this.passcodePresenterMembersInjector =
        PasscodePresenter_MembersInjector.create(
            providePasscodeGeneratorProvider, provideSecurityManagerProvider, providesPinTranslatorProvider);
  }

  /**
   * Fills the application from the scoped SettingsManager provider, so it sees the same instance
   * as SettingsPresenter.
   */
  @Override
  public void inject(YoutubeKidsApp app) {
    youtubeKidsAppMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(OnboardingPresenter presenter) {
    onboardingPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(VideoListPresenter videoListPresenter) {
    videoListPresenterMembersInjector.injectMembers(videoListPresenter);
  }

  @Override
  public void inject(RelatedVideosPresenter relatedVideosPresenter) {
    relatedVideosPresenterMembersInjector.injectMembers(relatedVideosPresenter);
  }

  @Override
  public void inject(SearchPresenter searchPresenter) {
    searchPresenterMembersInjector.injectMembers(searchPresenter);
  }

  @Override
  public void inject(SettingsPresenter presenter) {
    settingsPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(PlaylistPresenter presenter) {
    playlistPresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * HistoryPresenter's constructor reaches this method; it receives the shared repository, history
   * manager and playlist manager.
   */
  @Override
  public void inject(HistoryPresenter presenter) {
    historyPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(VideoTimerPresenter presenter) {
    videoTimerPresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * NotificationsPresenter is the only consumer of the unscoped NotificationManager provider.
   */
  @Override
  public void inject(NotificationsPresenter presenter) {
    notificationsPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(PasscodePresenter presenter) {
    passcodePresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * Each setter rejects null at once, and build() rejects any module left unset, so initialize can
   * read every builder field without checking it. Setting a module twice keeps the last value.
   */
  public static final class Builder {
    private ChildLockModule childLockModule;

    private RepositoryModule repositoryModule;

    private PasscodeModule passcodeModule;

    private SettingsModule settingsModule;

    private PlaylistModule playlistModule;

    private HistoryModule historyModule;

    private NotificationsModule notificationsModule;

    private Builder() {}

    /**
     * The checks run in a fixed order, so when several modules are missing the exception names the
     * first one in this sequence; for example, passcodeModule is reported before repositoryModule.
     */
    public RepositoryComponent build() {
      if (passcodeModule == null) {
        throw new IllegalStateException("passcodeModule must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException("repositoryModule must be set");
      }
      if (childLockModule == null) {
        throw new IllegalStateException("childLockModule must be set");
      }
      if (settingsModule == null) {
        throw new IllegalStateException("settingsModule must be set");
      }
      if (playlistModule == null) {
        throw new IllegalStateException("playlistModule must be set");
      }
      if (historyModule == null) {
        throw new IllegalStateException("historyModule must be set");
      }
      if (notificationsModule == null) {
        throw new IllegalStateException("notificationsModule must be set");
      }
      // The builder is read only during construction, so calling its setters after build() does
      // not change the component that was returned.
      return new DaggerRepositoryComponent(this);
    }

    /**
     * Null is refused here with NullPointerException, which differs from the IllegalStateException
     * that build() throws for a module never set.
     */
    public Builder childLockModule(ChildLockModule childLockModule) {
      if (childLockModule == null) {
        throw new NullPointerException("childLockModule");
      }
      this.childLockModule = childLockModule;
      return this;
    }

    public Builder passcodeModule(PasscodeModule passcodeModule) {
      if (passcodeModule == null) {
        throw new NullPointerException("passcodeModule");
      }
      this.passcodeModule = passcodeModule;
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      if (repositoryModule == null) {
        throw new NullPointerException("repositoryModule");
      }
      this.repositoryModule = repositoryModule;
      return this;
    }

    public Builder historyModule(HistoryModule historyModule) {
      if (historyModule == null) {
        throw new NullPointerException("historyModule");
      }
      this.historyModule = historyModule;
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      if (settingsModule == null) {
        throw new NullPointerException("settingsModule");
      }
      this.settingsModule = settingsModule;
      return this;
    }

    public Builder playlistModule(PlaylistModule playlistModule) {
      if (playlistModule == null) {
        throw new NullPointerException("playlistModule");
      }
      this.playlistModule = playlistModule;
      return this;
    }

    public Builder notificationsModule(NotificationsModule notificationsModule) {
      if (notificationsModule == null) {
        throw new NullPointerException("notificationsModule");
      }
      this.notificationsModule = notificationsModule;
      return this;
    }
  }
}
