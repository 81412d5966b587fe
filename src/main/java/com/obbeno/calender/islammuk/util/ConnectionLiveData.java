/*
 * Turns connectivity broadcasts into LiveData. onActive registers a receiver for
 * CONNECTIVITY_ACTION and posts the state at once, each broadcast posts it again, and onInactive
 * unregisters the receiver. postCurrentState reads the active network from ConnectivityManager and
 * wraps the result in a ConnectionModel. LiveData calls onActive and onInactive in pairs, so each
 * unregister matches one register.
 */
package com.obbeno.calender.islammuk.util;

import android.arch.lifecycle.LiveData;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state. Once observed, it posts the current state, then a new one on each
 * connectivity broadcast, until no observer is active.
 */
public class ConnectionLiveData extends LiveData<ConnectionLiveData.ConnectionModel> {

    public enum ConnectionType {WIFI, MOBILE_DATA}

    private Context context;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postCurrentState();
        }
    };

    public ConnectionLiveData(Context context) {
        this.context = context;
    }

    @Override
    protected void onActive() {
        super.onActive();
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Posting here gives a new observer a value without waiting for the next broadcast.
        postCurrentState();
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        context.unregisterReceiver(networkReceiver);
    }

    private void postCurrentState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Any connected type other than Wi-Fi, such as ethernet, is reported as MOBILE_DATA.
            postValue(new ConnectionModel(info.getType() == ConnectivityManager.TYPE_WIFI
                    ? ConnectionType.WIFI : ConnectionType.MOBILE_DATA, true));
        } else {
            // postValue hands the value to the main thread, so observers see it after the current
            // message, not during this call.
            postValue(new ConnectionModel(null, false));
        }
    }

    /**
     * type is null when not connected.
     */
    public static class ConnectionModel {
        private ConnectionType type;
        private boolean isConnected;

        public ConnectionModel(ConnectionType type, boolean isConnected) {
            this.type = type;
            this.isConnected = isConnected;
        }

        public ConnectionType getType() {
            return type;
        }

        public boolean getIsConnected() {
            return isConnected;
        }
    }
}
