/*
 * Notification ids are taken from the epoch time in seconds. Subclasses call init with a channel
 * key to register a high-importance notification channel before posting.
 */
package com.fendavia.lifeshare.utils.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public abstract class CustomVidicrowdNotification  {

    /**
     * Dividing by 1000 keeps the value within int range; for example, 1,700,000,000,123 ms becomes
     * 1,700,000,000.
     */
    public static int lastNotificationId = (int) (System.currentTimeMillis() / 1000);

    public static int getNewNotificationId(boolean reset) {

        // Without reset, the same id is returned again, so repeated calls reuse it.
        if (reset) lastNotificationId = (int) (System.currentTimeMillis()/1000);
        return lastNotificationId;
    }

    public void init(Context context, String key) {
        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26, so older devices skip registration.
            NotificationManager notificationManager = (NotificationManager) new ContextWrapper(context).getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(key, "Vidicrowd Uploader", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
