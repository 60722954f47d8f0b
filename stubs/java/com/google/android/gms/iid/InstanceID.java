// Stand-in for Google Play services' InstanceID (not served by any registry): hands out a token made
// once per sender and scope and kept in SharedPreferences, so the same device keeps its token.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {

    private static final String PREF_FILE = "com.google.android.gms.iid.InstanceID";

    private SharedPreferences mPreferences;

    private InstanceID(Context context) {
        mPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = mPreferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            mPreferences.edit().putString(key, token).apply();
        }
        return token;
    }

    /** Revokes the tokens handed out so far: the next getToken makes a new one. */
    public void deleteInstanceID() {
        mPreferences.edit().clear().apply();
    }
}
