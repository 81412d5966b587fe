/*
 * Exposes a list of duas to the UI as a LiveData of Resource, filled by a DuaLoader through the
 * support LoaderManager. init must be called before anything else, because it creates the
 * LiveData. It then registers this ViewModel as the callbacks for loader id 0. A finished load
 * posts SUCCESS with the list, and a loader reset posts LOADING with null data.
 */
package com.obbeno.calender.islammuk.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.obbeno.calender.islammuk.loders.DuaLoader;
import com.obbeno.calender.islammuk.models.Dua;
import com.obbeno.calender.islammuk.util.Resource;
import com.obbeno.calender.islammuk.util.Status;

import java.util.List;

public class DuaViewModel extends AndroidViewModel
        implements LoaderManager.LoaderCallbacks<List<Dua>> {

    private MutableLiveData<Resource<List<Dua>>> duaLiveData;

    /**
     * Returns null until init has run, so observers must subscribe after init.
     */
    public MutableLiveData<Resource<List<Dua>>> getDuaLiveData() {
        return duaLiveData;
    }

    public DuaViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(LoaderManager loaderManager) {

        // The LiveData is created once, so a repeated init keeps the last posted value for
        // existing observers.
        if (duaLiveData == null) {
            duaLiveData = new MutableLiveData<>();
        }
        // initLoader reuses an existing loader with id 0 instead of starting a new load, and
        // delivers its last result again if it already has one.
        loaderManager.initLoader(0, null, this);
    }


    @Override
    public Loader<List<Dua>> onCreateLoader(int id, Bundle args) {
        return new DuaLoader(getApplication());
    }

    @Override
    public void onLoadFinished(Loader<List<Dua>> loader, List<Dua> data) {
        // postValue can be called from any thread; if several posts land before the main thread
        // runs, observers see only the last.
        duaLiveData.postValue(new Resource<List<Dua>>(Status.status.SUCCESS, data, "OK"));
    }

    @Override
    public void onLoaderReset(Loader<List<Dua>> loader) {
        duaLiveData.postValue(new Resource<List<Dua>>(Status.status.LOADING, null, "Loading"));

    }
}
