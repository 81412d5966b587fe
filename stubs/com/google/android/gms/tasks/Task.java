/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A finished task; its listeners run on the main looper, as Play services does. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }
}
