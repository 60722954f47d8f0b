/*
 * Builds the application's dependency graph from the listed modules and fills @Inject fields on
 * the app object and on each presenter handed to it. Because the component is @Singleton, module
 * bindings marked @Singleton are created once per component instance and shared among all these
 * injection targets. A presenter must be passed to its inject method before it reads its injected
 * fields, or those fields are still unset.
 */
package com.melvizo.youtubekids.internal.dagger;

import com.melvizo.youtubekids.YoutubeKidsApp;
import com.melvizo.youtubekids.history.HistoryPresenter;
import com.melvizo.youtubekids.notifications.NotificationsPresenter;
import com.melvizo.youtubekids.onboarding.OnboardingPresenter;
import com.melvizo.youtubekids.passcode.PasscodePresenter;
import com.melvizo.youtubekids.playlist.PlaylistPresenter;
import com.melvizo.youtubekids.search.SearchPresenter;
import com.melvizo.youtubekids.settings.SettingsPresenter;
import com.melvizo.youtubekids.video.VideoTimerPresenter;
import com.melvizo.youtubekids.video.list.VideoListPresenter;
import com.melvizo.youtubekids.video.player.RelatedVideosPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {PasscodeModule.class, RepositoryModule.class, ChildLockModule.class, 
        SettingsModule.class, PlaylistModule.class, HistoryModule.class, NotificationsModule.class})
public interface RepositoryComponent {

    // Members-injection method: it returns nothing and writes the dependencies into the given
    // object's @Inject fields, so the argument must already exist.
    void inject(YoutubeKidsApp app);

    void inject(VideoListPresenter videoListPresenter);

    void inject(VideoTimerPresenter videoTimerPresenter);

    void inject(OnboardingPresenter onboardingPresenter);

    void inject(PlaylistPresenter playlistPresenter);

    void inject(SettingsPresenter settingsPresenter);

    void inject(PasscodePresenter passcodePresenter);

    void inject(HistoryPresenter historyPresenter);

    void inject(SearchPresenter searchPresenter);

    void inject(NotificationsPresenter notificationsPresenter);

    void inject(RelatedVideosPresenter relatedVideosPresenter);
}
