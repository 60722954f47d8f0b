// Stand-in for the Notifiable client SDK's NotifiableManager (the maker's SDK, not served by any
// registry): registers the device and updates its push token at the notifiable endpoint over HTTP,
//   POST {endpoint}/api/v1/devices              {"device_id", "token", "locale", "provider"}
//   PUT  {endpoint}/api/v1/devices/{device_id}  {"token"}
// each answered with the device JSON. Requests are signed like RestManager's: a Date header and
// "Authorization: APIAuth <clientId>:<Base64(HmacSHA1(secret, canonical))>", where canonical is
// METHOD,,,encodedPath[?encodedQuery],date.
package com.melvizo.notifiable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melvizo.notifiable.model.NotifiableCallback;
import com.melvizo.notifiable.model.NotifiableDevice;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NotifiableManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String HMAC_SHA1 = "HmacSHA1";

    private final HttpUrl mEndpoint;
    private final String mClientId;
    private final String mSecret;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    private NotifiableManager(String endpoint, String clientId, String secret) {
        mEndpoint = HttpUrl.parse(endpoint);
        mClientId = clientId;
        mSecret = secret;
    }

    public static NotifiableManager newInstance(Context context, String endpoint, String clientId, String secret) {
        return new NotifiableManager(endpoint, clientId, secret);
    }

    public void registerAnonymousDevice(String deviceId, String token, Locale locale, String provider,
                                        NotifiableCallback<NotifiableDevice> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", deviceId);
        body.addProperty("token", token);
        body.addProperty("locale", locale.toString());
        body.addProperty("provider", provider);

        HttpUrl url = devicesUrl().build();
        send("POST", url, body, callback);
    }

    public void updateAnonymousDeviceToken(String deviceId, String token, NotifiableCallback<NotifiableDevice> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);

        HttpUrl url = devicesUrl().addPathSegment(deviceId).build();
        send("PUT", url, body, callback);
    }

    private HttpUrl.Builder devicesUrl() {
        // addPathSegment replaces the empty last segment of an endpoint ending in '/'
        return mEndpoint.newBuilder()
                .addPathSegment("api")
                .addPathSegment("v1")
                .addPathSegment("devices");
    }

    private void send(String method, HttpUrl url, JsonObject body, final NotifiableCallback<NotifiableDevice> callback) {
        String date = formatDate(new Date());
        Request request = new Request.Builder()
                .url(url)
                .method(method, RequestBody.create(JSON, mGson.toJson(body)))
                .header("Date", date)
                .header("Authorization", "APIAuth " + mClientId + ":" + sign(method, url, date))
                .build();

        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    deliverError(callback, errorMessage(json, response.code()));
                    return;
                }
                try {
                    deliverSuccess(callback, mGson.fromJson(json, NotifiableDevice.class));
                } catch (JsonParseException e) {
                    deliverError(callback, e.getMessage());
                }
            }
        });
    }

    private String errorMessage(String json, int code) {
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonObject()) {
                JsonElement error = element.getAsJsonObject().get("error");
                if (error != null && error.isJsonPrimitive()) {
                    return error.getAsString();
                }
            }
        } catch (JsonParseException e) {
            // not JSON: fall back to the status code
        }
        return "HTTP " + code;
    }

    private void deliverSuccess(final NotifiableCallback<NotifiableDevice> callback, final NotifiableDevice device) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(device);
            }
        });
    }

    private void deliverError(final NotifiableCallback<NotifiableDevice> callback, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }

    private String sign(String method, HttpUrl url, String date) {
        StringBuilder canonical = new StringBuilder();
        canonical.append(method).append(",,,").append(url.encodedPath());
        String query = url.encodedQuery();
        if (query != null && !query.isEmpty()) {
            canonical.append("?").append(query);
        }
        canonical.append(",").append(date);

        try {
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(new SecretKeySpec(mSecret.getBytes("UTF-8"), HMAC_SHA1));
            byte[] digest = mac.doFinal(canonical.toString().getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Cannot sign the request", e);
        }
    }

    private String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date) + " GMT";
    }
}
