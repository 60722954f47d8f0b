/*
 * Wraps the notification SDK for anonymous device registration and caches the resulting device
 * record. Registration and token-update calls both identify the device with an ID rebuilt on each
 * call from the same hardware build fields. The SDK result reaches the caller's callback, and the
 * caller is expected to hand it to saveNotifiableDevice. That method keeps it in memory and stores
 * it as JSON in a private preferences file, where getNotifiableDevice reads it back.
 */
package com.melvizo.youtubekids.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melvizo.notifiable.NotifiableManager;
import com.melvizo.notifiable.model.NotifiableCallback;
import com.melvizo.notifiable.model.NotifiableDevice;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

public class NotificationManager {

    /**
     * Preference key holding the JSON form of the cached device.
     */
    private static final String NOTIFIABLE = "YTK_NOTIFIABLE_DEVICE";
    private static final String PREF_FILE = "YTK_NOTIFIABLE";

    private NotifiableManager mNotifiableSdk;
    private Context mContext;
    private SharedPreferences mPreferences;
    private NotifiableDevice mNotifiableDevice;

    @Inject
    public NotificationManager(Context context, NotifiableManager notifiableSdk) {
        mContext = context;
        mNotifiableSdk = notifiableSdk;
        mPreferences = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    // REQUEST CALLS

    public NotifiableDevice getNotifiableDevice() {
        // Preferences are reread on every call; when nothing is stored, the in-memory value is
        // returned instead, which stays null until a device is saved.
        String json = mPreferences.getString(NOTIFIABLE, null);
        if (!TextUtils.isEmpty(json)) {
            mNotifiableDevice = new Gson().fromJson(json, NotifiableDevice.class);
        }
        return mNotifiableDevice;
    }

    public void registerDevice(@NonNull String gcmToken, final NotifiableCallback<NotifiableDevice> callback) {
        // Sends the pseudo ID, the token and the device's default locale; the SDK result arrives
        // only through the callback.
        mNotifiableSdk.registerAnonymousDevice(getUniquePsuedoID(), gcmToken, Locale.getDefault(), "gcm", callback);
    }

    public void updateDeviceToken(@NonNull String gcmToken, final NotifiableCallback<NotifiableDevice> callback) {
        mNotifiableSdk.updateAnonymousDeviceToken(getUniquePsuedoID(), gcmToken, callback);
    }

    // INTERNAL CACHE

    public void saveNotifiableDevice(NotifiableDevice notifiableDevice) {
        this.mNotifiableDevice = notifiableDevice;
        // Storing null under the key clears the cached JSON, so getNotifiableDevice then falls
        // back to the in-memory null set just above.
        if (notifiableDevice == null) {
            mPreferences.edit().putString(NOTIFIABLE, null).apply();
        } else {
            String json = new Gson().toJson(notifiableDevice);
            mPreferences.edit().putString(NOTIFIABLE, json).apply();
        }
    }

    // HELPER METHODS

    /**
     * Return pseudo unique ID
     *
     * @return ID
     */
    private String getUniquePsuedoID() {
        // Builds an 8-character string of "35" followed by the last digit of each of six Build
        // field lengths, e.g. a BRAND of length 7 gives 7 and a MODEL of length 12 gives 2.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial = null;
        try {
            // SERIAL is read reflectively; the two string hash codes become the most and least
            // significant halves of the UUID, so the same inputs always yield the same ID.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // When the field can't be read, a fixed string is hashed instead, so devices with
            // identical length digits then produce the same ID.
            serial = "serial"; // some value
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}
