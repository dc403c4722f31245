package com.priverix.sportlinked.networking;

import android.content.Context;

import com.priverix.sportlinked.constants.Config;

import java.util.Collections;

/**
 * The caller configurations of the current backend ({@link Config#getBackend()}).
 */
public final class ConfigurationFactory {

    private ConfigurationFactory() {
    }

    /** The entity services: the backend's rest host, its headers and the token. */
    public static HttpApiCaller.Configuration entity(Context context) {
        Backend backend = Config.getBackend();
        return new HttpApiCaller.Configuration("entity", backend.getRest(), backend.getHeaders(), true);
    }

    /** The binary store: the backend's binaries host, its headers and the token. */
    public static HttpApiCaller.Configuration binary(Context context) {
        Backend backend = Config.getBackend();
        return new HttpApiCaller.Configuration("binary", backend.getBinaries(), backend.getHeaders(), true);
    }

    /** Full URLs elsewhere; the backend's headers and token only when asked for. */
    public static HttpApiCaller.Configuration thirdParty(Context context, boolean backendHeaders) {
        Backend backend = Config.getBackend();
        return new HttpApiCaller.Configuration("thirdParty", backend.getRest(),
            backendHeaders ? backend.getHeaders() : Collections.emptyMap(), backendHeaders);
    }
}
