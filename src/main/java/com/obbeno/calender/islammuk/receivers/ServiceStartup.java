/*
 * Receiver that only prints "Boot Detected" to standard output for any broadcast; it schedules no
 * alarm and starts no service.
 */
package com.obbeno.calender.islammuk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceStartup extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("Boot Detected");
    }
}
