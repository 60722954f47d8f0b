// Stand-in for the Notifiable client SDK's NotifiableDevice (the maker's SDK, not served by any
// registry): the device as the notifiable endpoint answers it, read and written with Gson.
package com.melvizo.notifiable.model;

import com.google.gson.annotations.SerializedName;

public class NotifiableDevice {

    @SerializedName("id")
    private int mId;

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("token")
    private String mToken;

    @SerializedName("locale")
    private String mLocale;

    @SerializedName("provider")
    private String mProvider;
}
