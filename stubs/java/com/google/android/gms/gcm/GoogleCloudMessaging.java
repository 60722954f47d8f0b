// Stand-in for Google Play services' GoogleCloudMessaging (not served by any registry): only the
// scope the app asks its InstanceID token for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
