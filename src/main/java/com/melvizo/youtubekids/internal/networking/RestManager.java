/*
 * Implements the backend API over Retrofit and OkHttp. Each public method turns its arguments into
 * query values and hands them to the generated YoutubeKidsService. The constructor builds one
 * OkHttp client whose application interceptors run in the order they were added: first the one
 * that signs each request with Authorization and Date headers, then logging, then the one that
 * allows stale cache reads when offline. A network interceptor marks every response as cacheable
 * for a day in a 50 MB disk cache. Calls run on the RxJava io scheduler.
 */
package com.melvizo.youtubekids.internal.networking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.melvizo.youtubekids.internal.model.Channel;
import com.melvizo.youtubekids.internal.model.Video;
import com.melvizo.youtubekids.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RestManager implements RestApi {

    private static final String TAG = RestManager.class.getSimpleName();

    private static final String DATE_HEADER = "Date";

    private static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";

    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String AUTHORIZATION_HEADER_TEMPLATE = "APIAuth %s:%s";
    private static final String CACHE_NAME = "YTKcache";
    private static final int CACHE_SIZE = 50 * 1024 * 1024; // 50 MB

    private YoutubeKidsService mService;
    private Context mContext;

    /**
     * The client id is sent in clear inside the Authorization header, while the secret is only
     * used as the HMAC key.
     */
    private String mApiClientId;
    private String mApiClientSecret;
    private String mLocaleCode;

    public RestManager(@NonNull Context context, String baseUrl, String apiClientId, String apiClientSecret) {
        this.mContext = context;
        this.mApiClientId = apiClientId;
        this.mApiClientSecret = apiClientSecret;
        // This must run before getOkHttpClient, because the AuthInterceptor copies the locale when
        // it is constructed. mContext must also be set before that call, since the cache directory
        // is resolved from it.
        mLocaleCode = getLocaleCode();

        // Retrofit subscribes each call on the io scheduler, so callers do not need subscribeOn
        // for the network work.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mService = retrofit.create(YoutubeKidsService.class);
    }

    @Override
    public Observable<List<Video>> getFilteredVideos(@NonNull List<Integer> channelIds, @NonNull List<String> includedYoutubeIds,
                                                     @NonNull List<String> excludedYoutubeIds, @NonNull Integer page, @NonNull Integer pageSize, @Nullable Boolean trending) {

        // A null trending flag becomes false, so this method always sends trending=false instead
        // of leaving the parameter out.
        boolean trendingBool = trending == null ? false : trending;

        // Channel ids are sent as one comma-joined value, so [3, 7] becomes "3,7". An empty list
        // gives an empty string.
        String filteredChannelsIds = getParsedIntegerList(channelIds);

        return mService.getFilteredVideos(filteredChannelsIds, includedYoutubeIds, excludedYoutubeIds, page, pageSize, trendingBool);
    }

    @Override
    public Observable<List<Video>> getChannelVideos(@NonNull Integer channelId, @NonNull Integer page, @NonNull Integer pageSize) {

        String channelIdString = String.valueOf(channelId);
        List<String> empty = new ArrayList<String>();

        // Reuses the filtered-videos endpoint with a single channel id. The null trending flag
        // makes Retrofit leave that parameter out, and the empty id lists add no values.
        return mService.getFilteredVideos(channelIdString, empty, empty, page, pageSize, null);
    }

    @Override
    public Observable<List<Channel>> getChannels() {
        return mService.getChannels();
    }

    @Override
    public Observable<List<Video>> searchVideos(String query, List<Integer> channelIds, @NonNull List<String> includedYoutubeIds,
                                                @NonNull List<String> excludedYoutubeIds, @NonNull Integer page, @NonNull Integer pageSize) {

        String filteredChannelsIds = getParsedIntegerList(channelIds);

        return mService.searchVideos(query, filteredChannelsIds, includedYoutubeIds, excludedYoutubeIds, page, pageSize);
    }

    @NonNull
    private OkHttpClient getOkHttpClient() {

        // Each client gets a fresh in-memory cookie store that accepts every cookie, so cookies
        // last only as long as this client.
        CookieManager COOKIE_MANAGER = new CookieManager();
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        final JavaNetCookieJar COOKIE_JAR = new JavaNetCookieJar(COOKIE_MANAGER);

        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor prints nothing; raise the level to inspect
        // traffic.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        // This is registered as a network interceptor, so it rewrites the server response before
        // OkHttp caches it. Its max-age of one day makes each response reusable from cache for 24
        // hours, whatever the server's own caching headers say.
        Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());

                CacheControl cacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).build();

                return originalResponse.newBuilder()
                        .header(HEADER_CACHE_CONTROL, cacheControl.toString())
                        .build();
            }
        };

        Interceptor REWRITE_CACHE_CONTROL_OFFLINE_INTERCEPTOR = new Interceptor() {
            @Override public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Only when there is no network: a max-stale of one day lets the cache answer with
                // an entry up to a day past expiry instead of failing on the network.
                if (!Utils.isNetworkAvailable(mContext)) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(1, TimeUnit.DAYS)
                            .build();

                    request = request.newBuilder()
                            .header(HEADER_CACHE_CONTROL, cacheControl.toString())
                            .build();
                }
                return chain.proceed(request);
            }
        };

        // Application interceptors run in this order, so the signature is computed before the
        // offline Cache-Control header is added; that header does not touch the signed fields
        // (method, path, query, date). The network interceptor runs only when a request actually
        // reaches the network.
        builder.addInterceptor(new AuthInterceptor(mLocaleCode))
                .addInterceptor(httpLoggingInterceptor)
                .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .addInterceptor(REWRITE_CACHE_CONTROL_OFFLINE_INTERCEPTOR)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .cookieJar(COOKIE_JAR)
                .cache(getOkHttpCache());

        return builder.build();
    }


    private Cache getOkHttpCache() {
        // Uses the application context's cache directory, which Android may clear when storage
        // runs low. CACHE_SIZE caps the cache at 50 MB.
        File cacheDir = new File(mContext.getApplicationContext().getCacheDir(), CACHE_NAME);

        Cache cache = new Cache(cacheDir, CACHE_SIZE);

        return cache;
    }

    /**
     * Joins the given ids into a comma-separated string, or returns an empty string if there are none.
     */
    private String getParsedIntegerList(@NonNull List<Integer> channelIds) {

        if (channelIds.size() > 0) {
            StringBuffer sb = new StringBuffer();

            for (Integer i : channelIds) {
                sb.append(String.valueOf(i));
                sb.append(",");
            }

            // Drops the trailing comma left by the loop: [3, 7] builds "3,7," and becomes "3,7".
            int offset = sb.lastIndexOf(",");
            sb.deleteCharAt(offset);

            return sb.toString();
        } else {
            return "";
        }
    }


    /**
     * Signs every outgoing request with the client credentials. The same date string is both
     * signed and sent in the Date header, so the server can rebuild the canonical string.
     */
    private class AuthInterceptor implements Interceptor {

        private final String HMAC_SHA1 = "HmacSHA1";
        private String locale;

        public AuthInterceptor(String locale) {
            this.locale = locale;
        }

        @Override public Response intercept(Chain chain) throws IOException {

            Request originalRequest = chain.request();
            // This stays null if signing throws, and in that case the original, unsigned request
            // is sent instead of failing the call.
            Request modifiedRequest = null;

            try {

                String date = formatDate(new Date());

                String canonicalString = createCanonicalString(originalRequest, date);
                String signature = hmacSha1(canonicalString, mApiClientSecret);

                // add headers authorization and date
                modifiedRequest = originalRequest.newBuilder()
                        .header(HEADER_ACCEPT_LANGUAGE, locale)
                        .addHeader(DATE_HEADER, date)
                        .addHeader(AUTHORIZATION_HEADER, String.format(AUTHORIZATION_HEADER_TEMPLATE, mApiClientId, signature))
                        .method(originalRequest.method(), originalRequest.body())
                        .build();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }

            if (modifiedRequest != null) {
                return chain.proceed(modifiedRequest);
            } else {
                return chain.proceed(originalRequest);
            }
        }

        /**
         * Creates the canonical string that gets signed: the request method, two empty fields,
         * the encoded path with its query string (without the hostname) and the date, separated by commas.
         */
        private String createCanonicalString(Request request, String dateString) {

            StringBuilder canonicalString = new StringBuilder();
            canonicalString.append(request.method()).append(",");
            canonicalString.append(",");
            canonicalString.append(",");
            canonicalString.append(request.url().encodedPath());

            String query = request.url().encodedQuery();
            // A missing or empty query adds no '?'. For example, GET /api/channels.json at date D
            // gives "GET,,,/api/channels.json,D".
            if (!TextUtils.isEmpty(query))
                canonicalString.append("?").append(query);

            canonicalString.append(",");
            canonicalString.append(dateString);

            return canonicalString.toString();
        }

        private String formatDate(@NonNull Date date) {
            // Produces an HTTP-style GMT date with English day and month names, with " GMT"
            // appended as literal text. A new formatter is built on each call, so the
            // non-thread-safe SimpleDateFormat is never shared between concurrent requests.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String dateString = dateFormat.format(date);

            return String.format("%s GMT", dateString);
        }

        private String hmacSha1(@NonNull String value, @NonNull String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {

            String type = HMAC_SHA1;
            // The secret and the canonical string are both turned into bytes with the platform
            // default charset, and the secret's bytes key the HMAC-SHA1.
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
            Mac mac = Mac.getInstance(type);
            mac.init(secret);
            byte[] digest = mac.doFinal(value.getBytes());

            // NO_WRAP keeps the Base64 signature on one line, without a newline, so it can sit
            // inside a header value.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        }
    }

    /**
     * Fixed to "en"; this value becomes the Accept-Language header of every request.
     */
    private String getLocaleCode() {
        return "en";
    }
}
