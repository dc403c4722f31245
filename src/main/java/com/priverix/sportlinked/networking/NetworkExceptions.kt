package com.priverix.sportlinked.networking

import android.content.Context

/** Shows why a call failed, as [ErrorDialogUtil.handleNetworkException] does. */
fun Context.handleNetworkException(throwable: Throwable) {
    ErrorDialogUtil.handleNetworkException(this, throwable)
}
