/*
 * Base AsyncTaskLoader that keeps the last result in mData and reuses it across start and stop
 * cycles, while subclasses supply loadInBackground against the shared DuaDbHelper instance.
 * Starting hands back the cached data at once and reloads only when the content has changed or
 * nothing is cached yet.
 */
package com.obbeno.calender.islammuk.loders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.obbeno.calender.islammuk.dbhealper.DuaDbHelper;

public abstract class AbstractQueryLoader<T> extends AsyncTaskLoader<T> {
    protected T mData;
    protected final DuaDbHelper mDbHelper;

    public AbstractQueryLoader(Context ctx) {
        super(ctx);
        mDbHelper = DuaDbHelper.getInstance(ctx);
    }

    @Override
    public void deliverResult(T data) {
        // Once the loader is reset, a late result is dropped so it cannot refill the cleared
        // cache.
        if (isReset()) {
            return;
        }

        mData = data;

        // A result that arrives while the loader is stopped is still cached and is delivered by
        // the next onStartLoading.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }

        // takeContentChanged also clears the flag, so one content change causes exactly one
        // reload.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Any running load is cancelled before the cache is cleared.
        onStopLoading();
        mData = null;
    }
}
