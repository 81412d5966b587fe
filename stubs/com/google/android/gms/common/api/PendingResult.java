/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that is already known; its callback runs on the main looper, as Play services does. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    public interface ResultCallback<R> {
        void onResult(R result);
    }
}
