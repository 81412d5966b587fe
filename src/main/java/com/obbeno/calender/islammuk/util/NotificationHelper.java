/*
 * Builds notifications that open MainActivity when tapped. createNotification posts a
 * high-importance notification under the fixed id 142 on channel "10001", and cancelNotification
 * later removes it. createForgroundNotification only builds and returns a low-importance
 * notification on channel "10022" for the caller to post. On Android O and later, both building
 * methods register their channel before the notification is built.
 */
package com.obbeno.calender.islammuk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.activities.MainActivity;

public class NotificationHelper {
    /**
     * Channel ids; creating a channel again with an existing id does not reset settings the user
     * has changed for it.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    public static final String NOTIFICATION_CHANNEL_ID2 = "10022";
    private Context mContext;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    public NotificationHelper(Context mContext) {
        this.mContext = mContext;
    }

    public void createNotification(String title, String message) {
        /**Creates an explicit intent for an Activity in your app**/
        Intent resultIntent = new Intent(mContext, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // update it rather than create new ones.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0 /* Request code */, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(mContext);

        mBuilder.setSmallIcon(R.drawable.app_icon);
        // Auto-cancel is off, so a tap leaves the notification shown until cancelNotification
        // removes it.
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(false)
                .setContentIntent(resultPendingIntent);
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;
            String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 142 makes each call replace the previous notification instead of stacking,
        // and cancelNotification targets the same id.
        mNotificationManager.notify(142, mBuilder.build());

    }

    public Notification createForgroundNotification(String title, String description) {
        NotificationManager notificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID2,
                    "IslamMuk Notification",
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.setDescription(description);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }

        /**Creates an intent**/
        Intent resultIntent = new Intent(mContext, MainActivity.class);
        // Request code 4 differs from createNotification's 0, so the two PendingIntents for the
        // same activity stay separate.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 4, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // BigTextStyle shows the full description when the notification is expanded, while
        // setContentText gives the collapsed one-line text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID2)
                .setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_icon))
                .setContentIntent(pIntent)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(description));
        return builder.build();
    }

    public void cancelNotification() {
        NotificationManager nMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(142);
    }


}
