package com.priverix.sportlinked.networking;

/**
 * How an entity call uses the response cache of its service and arguments.
 */
public enum LoadingPolicy {
    /** The cached response if there is one, else the network (and cache its answer). */
    CACHED_OR_REFRESH,
    /** The network; if it can't be reached or fails on the server side, the cached response. */
    REFRESH_OR_STALE,
    /** The network only; a failure is the caller's error. */
    REFRESH_OR_FAIL;

    public static LoadingPolicy cachedOrRefresh() {
        return CACHED_OR_REFRESH;
    }

    public static LoadingPolicy refreshOrStale() {
        return REFRESH_OR_STALE;
    }

    public static LoadingPolicy refreshOrFail() {
        return REFRESH_OR_FAIL;
    }
}
