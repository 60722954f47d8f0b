/*
 * Robolectric tests of the notification flow, run against the backend that AppRunner starts. Each
 * test opens VideosActivity through the launcher. Robolectric only records the services the app
 * starts, so the tests then run those services by hand. Helpers wait until the device the app
 * stored matches the server's copy, run services the way Android would, and attach a Recorder to
 * the activity's presenter so its reports can be checked.
 */
package com.melvizo.youtubekids.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.Gson;
import com.melvizo.backend.BackendServer;
import com.melvizo.notifiable.model.NotifiableDevice;
import com.melvizo.notifiable.model.NotifiableMessage;
import com.melvizo.youtubekids.AppRunner;
import com.melvizo.youtubekids.R;
import com.melvizo.youtubekids.notifications.gcm.GcmRegistrationIntentService;
import com.melvizo.youtubekids.notifications.gcm.IDListenerService;
import com.melvizo.youtubekids.notifications.gcm.NotificationListenerService;
import com.melvizo.youtubekids.utils.SharedPrefUtils;
import com.melvizo.youtubekids.video.VideosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppRunner.backend();
        // Marks onboarding as done, so the screen reached after launch can be cast to
        // VideosActivity.
        SharedPrefUtils.putBoolean(app, "HAS_DONE_ONBOARDING", true);
    }

    @After
    public void tearDown() {
        // Resets the server's request failures after every test, so the 503 set in one test does
        // not carry into the next.
        server.failRequests(0, null);
    }

    @Test
    public void startRegistersTheDeviceAndStoresTheServersAnswer() {
        openVideos();
        // Opening the videos screen starts the registration service; runNextService checks that it
        // is that class before running it.
        runNextService(GcmRegistrationIntentService.class);

        BackendServer.Device device = waitForStoredDevice(token());
        assertEquals("gcm", device.provider);
    }

    @Test
    public void tokenRefreshUpdatesTheRegisteredDevice() {
        openVideos();
        runNextService(GcmRegistrationIntentService.class);
        String first = token();
        BackendServer.Device registered = waitForStoredDevice(first);
        // The device count before the refresh shows below that no second device was added.
        int devices = server.getDevices().size();

        // the app is opened again; Play services refreshes the token while it listens
        openVideos();
        // Drops the registration service that this second opening started, so the next started
        // service is the one IDListenerService starts.
        shadowOf(app).clearStartedServices();
        runService(IDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"));
        runNextService(GcmRegistrationIntentService.class);

        String refreshed = token();
        // A changed token that keeps the same server id and count means the device was updated,
        // not registered again.
        assertNotEquals(first, refreshed);
        assertEquals(registered.id, waitForStoredDevice(refreshed).id);
        assertEquals(devices, server.getDevices().size());
    }

    @Test
    public void emptyTokenAndRefusedRegistrationReachTheView() {
        // Puts an empty token in the Instance ID preferences for this sender and scope; with it,
        // the view must get onGcmError.
        app.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE).edit()
                .putString("token|" + app.getString(R.string.gcm_defaultSenderId) + "|" + GoogleCloudMessaging.INSTANCE_ID_SCOPE, "")
                .commit();
        final Recorder view = watch(openVideos());
        runNextService(GcmRegistrationIntentService.class);
        AppRunner.waitFor(() -> view.events.contains("gcm error"));

        // Clearing those preferences lets registration proceed, so the server's 503 and its
        // message reach onFailedToRegisterNotifications.
        app.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE).edit().clear().commit();
        server.failRequests(503, "Registrations are closed");
        final Recorder again = watch(openVideos());
        runNextService(GcmRegistrationIntentService.class);
        AppRunner.waitFor(() -> again.events.contains("register failed: Registrations are closed"));
    }

    @Test
    public void incomingMessagePostsANotificationThatOpensVideos() throws Exception {
        openVideos();
        // Built like a GCM receive intent; notification_id 7 is the id under which the
        // notification is then looked up.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", app.getString(R.string.gcm_defaultSenderId))
                .putExtra("notification_id", "7")
                .putExtra("message", "New videos about space!");
        runService(NotificationListenerService.class, gcm);

        android.app.NotificationManager system = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(system).getNotification(7);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("New videos about space!", shadowOf(notification).getContentText().toString());

        // Forgets the activities started so far, so next() returns the one that the notification's
        // PendingIntent opens.
        AppRunner.forgetStarted();
        notification.contentIntent.send();
        VideosActivity opened = (VideosActivity) AppRunner.next();
        NotifiableMessage message = (NotifiableMessage) opened.getIntent().getSerializableExtra("NOTIFICATION");
        assertEquals("New videos about space!", message.getMessage());
    }

    private VideosActivity openVideos() {
        AppRunner.launch();
        // Advances the clock 2000 ms before taking the next started activity, which must be
        // VideosActivity or the cast fails.
        AppRunner.advance(2000);
        return (VideosActivity) AppRunner.next();
    }

    private String token() {
        return InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId),
                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
    }

    /** Waits until the app stores the device that the server holds with the token, and returns it. */
    private BackendServer.Device waitForStoredDevice(final String token) {
        final Gson gson = new Gson();
        final BackendServer.Device[] found = new BackendServer.Device[1];
        AppRunner.waitFor(() -> {
            // The second argument is null because this NotificationManager is used only to read
            // the stored device.
            NotifiableDevice stored = new NotificationManager(app, null).getNotifiableDevice();
            for (BackendServer.Device device : server.getDevices()) {
                // Compares both as JSON, so every serialized field must match, not only the token.
                if (token.equals(device.token) && stored != null && gson.toJson(device).equals(gson.toJson(stored))) {
                    found[0] = device;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the service that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    private void runNextService(Class<? extends IntentService> type) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertTrue("No service was started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds, creates, handles the intent and destroys the service in turn, as Android does
        // for an IntentService.
        Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
    }

    private void runService(Class<? extends Service> type, Intent intent) {
        // Delivers the intent once, with flags 0 and start id 1.
        Robolectric.buildService(type, intent).create().startCommand(0, 1).destroy();
    }

    /** Watches what the presenter of the activity reports to its view. */
    private Recorder watch(VideosActivity activity) {
        try {
            // The presenter is a private field, so it is read by reflection; initialize is then
            // called with the recorder so that later reports reach it.
            Field field = VideosActivity.class.getDeclaredField("mNotificationsPresenter");
            field.setAccessible(true);
            Recorder recorder = new Recorder();
            ((NotificationsPresenter) field.get(activity)).initialize(recorder);
            return recorder;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps each report as a string, in order, for waitFor to match.
     */
    static class Recorder implements INotificationView {
        final java.util.List<String> events = new java.util.ArrayList<>();

        @Override
        public void onFailedToRegisterNotifications(String errorMsg) {
            events.add("register failed: " + errorMsg);
        }

        @Override
        public void onFailedToUpdateNotificationsToken(String errorMsg) {
            events.add("update failed: " + errorMsg);
        }

        @Override
        public void onGcmError() {
            events.add("gcm error");
        }
    }
}
