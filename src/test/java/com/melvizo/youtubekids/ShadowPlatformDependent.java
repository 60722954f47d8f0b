package com.melvizo.youtubekids;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.x looks up the Android version through the system class loader, outside Robolectric's
 * sandbox, where android-all's Build fails in native code with an Error that RxJava does not
 * catch. Inside the sandbox, it gets the version that the app runs on, as on a device.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        // Runs inside the sandbox, so this is the SDK level the tests run with.
        return Build.VERSION.SDK_INT;
    }
}
