/*
 * Broadcast receiver with an empty onReceive, so a broadcast sent to it is accepted and has no
 * effect.
 */
package com.obbeno.calender.islammuk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiverAzan extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
