/*
 * Plays the azan as a notification sound. Each command loads user data through UserDataRepository
 * and stores it in its field and in BaseActivity.mUserData. It then builds a notification for the
 * prayer name taken from the intent, with the short or full azan chosen by setting, or the Fajr
 * azan for "Fajar". Tapping the notification opens MainActivity, and the service stops itself
 * right after posting.
 */
package com.obbeno.calender.islammuk.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.media.app.NotificationCompat;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.dbhealper.UserDataRepository;
import com.obbeno.calender.islammuk.interfaces.UserDataCallBack;
import com.obbeno.calender.islammuk.models.UserData;

public class AzanService extends Service {
    public static final String KEY_NAMAZ_NAME = "NamazName";

    private UserData userData = null;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // handleNotification reads userData, so it waits for this callback instead of running
        // directly in onStartCommand.
        new UserDataRepository(getApplication(), new UserDataCallBack() {
            @Override
            public void onDataResponse(UserData mData) {
                userData = mData;
                BaseActivity.mUserData = userData;
                handleNotification(intent);
            }
        });
        // The service is not restarted if killed, so a lost command means a skipped azan.
        return START_NOT_STICKY;
    }

    private void handleNotification(Intent intent) {
        // The name also becomes the channel description and the notification text.
        String namazName = intent.getStringExtra(KEY_NAMAZ_NAME);
        Uri uri=null;

        // isShort picks between the short and the full recording.
        if (userData.isShort()){
            uri=Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.azan_short);
        }else {
            uri=Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.azan_full);
        }
        // Case-sensitive match, and "Fajar" overrides the short or full choice made above.
        if(namazName.equals("Fajar")){
            uri=Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.azan_fajr);
        }

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Service.NOTIFICATION_SERVICE);

        // From Android O the sound comes from the channel, and a channel's sound is fixed once the
        // channel is created, so each sound has a channel of its own.
        String CHANNEL_ID = "1234" + uri.getLastPathSegment();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id keeps its first settings, so calling this for
            // every azan adds no new channel.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "IslamMuk", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.setLightColor(Color.GRAY);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription(namazName);

            notificationChannel.setSound(uri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Intent intent1 = new Intent(this, MainActivity.class);
        // Request code 0 and no flags, so every azan reuses the same PendingIntent to
        // MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1, 0);

        // The channel id must match the one above. Below O the builder's setSound is used instead.
        android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("IslamMuk")
                .setContentText(namazName)
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon))
                .setContentIntent(pendingIntent)
                .setSound(uri)
                .setStyle(new NotificationCompat.MediaStyle());
        Notification notification = notificationBuilder.build();
        if (notificationManager != null) {
            // The fixed id 1 makes a new azan replace the previous one if it is still shown.
            notificationManager.notify(1, notification);
        }
        // Stops right after posting, because the notification system plays the sound, not this
        // service.
        stopSelf();

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
