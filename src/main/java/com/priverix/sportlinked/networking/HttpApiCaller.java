/*
 * An OkHttp interceptor, added by HttpApiCallerFactory to each Retrofit client. It stamps the
 * configuration's headers and bearer token on each request. For GET calls it consults a
 * process-wide cache keyed by configuration and full URL. It follows the LoadingPolicy tagged on
 * the request, or else the caller's own. A successful GET body is read into memory, stored with
 * the Retrofit Invocation that made it, and returned in a fresh body. Other methods skip the cache
 * and, when they succeed, evict cached URLs that share their path. All cache access happens inside
 * synchronized (CACHE).
 */
package com.priverix.sportlinked.networking;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Invocation;

/**
 * Sends one Retrofit caller's requests: adds its backend's headers and the sign-in token, and
 * answers GET calls from the response cache of their service and arguments as its
 * {@link LoadingPolicy} says. A successful write (PUT, POST, DELETE) drops the cached responses of
 * its path.
 */
public class HttpApiCaller implements okhttp3.Interceptor {

    /** The host and headers of one kind of caller (entity, binary, third party). */
    public static final class Configuration {
        public final String name;
        public final String baseUrl;
        public final Map<String, String> headers;
        /** Whether the calls carry the backend's headers and the sign-in token. */
        public final boolean backendHeaders;

        public Configuration(String name, String baseUrl, Map<String, String> headers, boolean backendHeaders) {
            this.name = name;
            // Normalised to a trailing slash, which Retrofit needs in a base URL; for example, a
            // base ending in api becomes api/.
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            this.headers = headers;
            this.backendHeaders = backendHeaders;
        }

        @Override
        public boolean equals(Object o) {
            // Equality uses only name and base URL, not the headers. So the two thirdParty
            // configurations, with and without backend headers, share one cache map.
            return o instanceof Configuration && name.equals(((Configuration) o).name) && baseUrl.equals(((Configuration) o).baseUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, baseUrl);
        }
    }

    /**
     * One cached GET answer: status, content type and full body bytes. The Invocation is kept so
     * that entries can be dropped by service and arguments.
     */
    private static final class Entry {
        final Invocation invocation;
        final int code;
        final MediaType contentType;
        final byte[] body;

        Entry(Invocation invocation, int code, MediaType contentType, byte[] body) {
            this.invocation = invocation;
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        Response toResponse(Request request) {
            // A new Response is built on each hit, so every reader gets its own body over the same
            // bytes. Its message is "cached", not the server's.
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("cached")
                .body(ResponseBody.create(contentType, body)).build();
        }
    }

    /** The cached GET responses per configuration, by URL. */
    private static final Map<Configuration, Map<String, Entry>> CACHE = new HashMap<>();

    private final Context context;
    private final Configuration configuration;
    private final LoadingPolicy policy;
    private final boolean refreshInBackground;
    /**
     * Set by the factory after it builds the client. Background refreshes go through this client
     * and so pass through this interceptor again.
     */
    OkHttpClient client;

    HttpApiCaller(Context context, Configuration configuration, LoadingPolicy policy, boolean refreshInBackground) {
        // The application context, so a long-lived client holds no Activity.
        this.context = context.getApplicationContext();
        this.configuration = configuration;
        this.policy = policy;
        this.refreshInBackground = refreshInBackground;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any same-named header that the request already carried.
        if (configuration.backendHeaders) {
            for (Map.Entry<String, String> header : configuration.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            String token = TokenUtil.getToken(context);
            if (token != null) {
                builder.header("Authorization", "Bearer " + token);
            }
        }
        Request request = builder.build();
        // Writes bypass the cache. Only a 2xx answer clears the path, so a failed write keeps the
        // cached reads.
        if (!"GET".equals(request.method())) {
            Response response = chain.proceed(request);
            if (response.isSuccessful()) {
                clearCache(configuration, request.url().encodedPath());
            }
            return response;
        }
        // A LoadingPolicy tag on the request overrides the caller's policy. The background refresh
        // below uses this to force the network.
        LoadingPolicy requestPolicy = request.tag(LoadingPolicy.class) != null ? request.tag(LoadingPolicy.class) : policy;
        // The key is the full URL including the query, so the same path with other parameters is a
        // separate entry.
        String key = request.url().toString();
        Entry cached;
        synchronized (CACHE) {
            cached = cacheOf(configuration).get(key);
        }
        // Only CACHED_OR_REFRESH with a hit answers straight from the cache. The other policies
        // always go to the network first.
        if (requestPolicy == LoadingPolicy.CACHED_OR_REFRESH && cached != null) {
            if (refreshInBackground && client != null) {
                // Copies the original request and tags it REFRESH_OR_FAIL. On its pass through
                // this interceptor it gets the headers again and skips the cache hit. Its
                // successful answer replaces the entry. Failures are ignored, and the response is
                // closed after the body has been stored.
                client.newCall(chain.request().newBuilder().tag(LoadingPolicy.class, LoadingPolicy.REFRESH_OR_FAIL).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        response.close();
                    }
                });
            }
            return cached.toResponse(request);
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            if (requestPolicy == LoadingPolicy.REFRESH_OR_STALE && cached != null) {
                return cached.toResponse(request);
            }
            throw e;
        }
        if (response.isSuccessful() && response.body() != null) {
            // bytes() consumes the network body, so the response is rebuilt below with a new body
            // over the same bytes.
            Entry entry = new Entry(request.tag(Invocation.class), response.code(), response.body().contentType(), response.body().bytes());
            synchronized (CACHE) {
                cacheOf(configuration).put(key, entry);
            }
            return response.newBuilder().body(ResponseBody.create(entry.contentType, entry.body)).build();
        }
        // Under REFRESH_OR_STALE a 5xx also yields the stale copy. A 4xx is returned as it is, so
        // a 404 reaches the caller even when a cached copy exists.
        if (requestPolicy == LoadingPolicy.REFRESH_OR_STALE && cached != null && response.code() >= 500) {
            response.close();
            return cached.toResponse(request);
        }
        return response;
    }

    private static Map<String, Entry> cacheOf(Configuration configuration) {
        // Callers must already hold the CACHE lock. The per-configuration map is created on first
        // use.
        Map<String, Entry> entries = CACHE.get(configuration);
        if (entries == null) {
            entries = new HashMap<>();
            CACHE.put(configuration, entries);
        }
        return entries;
    }

    static void clearCache() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    /**
     * Drops the configuration's cached responses of the service's calls whose arguments include
     * all the given values (all its calls when none is given).
     */
    static void clearCache(Configuration configuration, Class<?> service, Object... arguments) {
        synchronized (CACHE) {
            Iterator<Entry> entries = cacheOf(configuration).values().iterator();
            while (entries.hasNext()) {
                Entry entry = entries.next();
                // Matches entries whose Retrofit method is declared by the given service
                // interface. Entries without an Invocation never match and stay.
                if (entry.invocation != null && entry.invocation.method().getDeclaringClass() == service
                        && containsAll(entry.invocation.arguments(), arguments)) {
                    entries.remove();
                }
            }
        }
    }

    /** Drops the configuration's cached GET responses of this path, whatever their parameters, as after a write to it. */
    private static void clearCache(Configuration configuration, String path) {
        synchronized (CACHE) {
            Iterator<String> urls = cacheOf(configuration).keySet().iterator();
            while (urls.hasNext()) {
                // Keys are URL strings, re-parsed so that only the encoded path is compared. For
                // example, a POST to /clubs/7 drops GETs of /clubs/7?page=2 but not
                // /clubs/7/members.
                HttpUrl url = HttpUrl.parse(urls.next());
                if (url != null && url.encodedPath().equals(path)) {
                    urls.remove();
                }
            }
        }
    }

    private static boolean containsAll(List<?> callArguments, Object[] arguments) {
        for (Object argument : arguments) {
            boolean found = false;
            for (Object callArgument : callArguments) {
                // Arguments are compared as strings, so 7 and "7" match, and null matches null or
                // "null". An empty arguments array matches every call.
                if (String.valueOf(argument).equals(String.valueOf(callArgument))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
