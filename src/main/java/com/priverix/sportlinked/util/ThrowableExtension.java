package com.priverix.sportlinked.util;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /**
     * True when the error, or one of its causes, says the server could not be reached.
     */
    public static boolean isNoInternetException(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof UnknownHostException || t instanceof ConnectException
                    || t instanceof NoRouteToHostException || t instanceof InterruptedIOException) {
                return true;
            }
        }
        return false;
    }
}
