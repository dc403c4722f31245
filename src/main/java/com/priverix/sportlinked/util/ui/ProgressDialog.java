package com.priverix.sportlinked.util.ui;

import android.content.Context;

/**
 * The app's blocking "busy" dialog: a spinner with a message.
 */
@SuppressWarnings("deprecation")
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
