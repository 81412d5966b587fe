/*
 * Holds the main screen's state: the chosen city, today's and tomorrow's prayer data, and a dua
 * list loaded through LoaderManager. init must run first; it stores the date, creates each
 * LiveData only if missing, and starts loader 0 with this ViewModel as callbacks. getNamazTime
 * marks both prayer LiveData as LOADING and builds a PrayerTimeRepository from the date, the
 * current city value and the user data. That repository's callback posts the two results.
 * setLocation should come before getNamazTime, because the city is read when the repository is
 * built.
 */
package com.obbeno.calender.islammuk.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.obbeno.calender.islammuk.dbhealper.PrayerTimeRepository;
import com.obbeno.calender.islammuk.interfaces.NamazDataCallBack;
import com.obbeno.calender.islammuk.loders.DuaLoader;
import com.obbeno.calender.islammuk.models.Dua;
import com.obbeno.calender.islammuk.models.PrayerData;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.util.Resource;
import com.obbeno.calender.islammuk.util.Status;

import java.util.Calendar;
import java.util.List;

public class MainFragmentViewModel extends AndroidViewModel
        implements LoaderManager.LoaderCallbacks<List<Dua>> {
    /**
     * Replaced on every getNamazTime call; results reach this ViewModel only through the callback
     * passed to it.
     */
    private PrayerTimeRepository mRepository;
    private MutableLiveData<String> mCityNameLiveData;
    private MutableLiveData<Resource<List<PrayerData>>> mAllPrayerData;
    private MutableLiveData<Resource<PrayerData>> mTodayPrayerData;
    private MutableLiveData<Resource<PrayerData>> mTomorrowPrayerData;
    /**
     * Set by init and passed unchanged to each new repository.
     */
    private Calendar mDateToday;
    private MutableLiveData<Resource<List<Dua>>> mDuaLiveData;


    public MutableLiveData<String> getCityNameLiveData() {
        return mCityNameLiveData;
    }

    public MutableLiveData<Resource<PrayerData>> getTodayPrayerData() {
        return mTodayPrayerData;
    }

    public MutableLiveData<Resource<PrayerData>> getTomorrowPrayerData() {
        return mTomorrowPrayerData;
    }

    public MutableLiveData<Resource<List<Dua>>> getDuaLiveData() {
        return mDuaLiveData;
    }

    public MainFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The date is overwritten on every call, while the LiveData objects and their values survive
     * repeated calls.
     */
    public void init(Calendar date, LoaderManager loaderManager) {
        this.mDateToday = date;
        if (mCityNameLiveData == null) {
            mCityNameLiveData = new MutableLiveData<>();
        }
        if (mAllPrayerData == null) {
            mAllPrayerData = new MutableLiveData<>();
        }
        if (mTodayPrayerData == null) {
            mTodayPrayerData = new MutableLiveData<>();
        }
        if (mTomorrowPrayerData == null) {
            mTomorrowPrayerData = new MutableLiveData<>();
        }
        if (mDuaLiveData == null) {
            mDuaLiveData = new MutableLiveData<>();
        }
        // Uses loader id 0 with this object as callbacks, so a reused loader reports into this
        // ViewModel's dua LiveData.
        loaderManager.initLoader(0, null, this);
    }


    public void getNamazTime(UserData userData) {
        // setValue must run on the main thread, so getNamazTime must be called from it; observers
        // see LOADING before any result.
        mTodayPrayerData.setValue(new Resource<>(Status.status.LOADING, null, "Loading Prayer Data"));
        mTomorrowPrayerData.setValue(new Resource<>(Status.status.LOADING, null, "Loading Prayer Data"));
        // The city comes from getValue now; if setLocation was never called it is null. No method
        // is called on the repository after construction.
        mRepository = new PrayerTimeRepository(getApplication(), mDateToday, mCityNameLiveData.getValue(), userData, new NamazDataCallBack() {
            @Override
            public void OnNamzDataAvailable(Resource<PrayerData> todayPrayerData, Resource<PrayerData> tomorrowPrayerData) {
                // postValue is used because the callback is not assumed to run on the main thread;
                // today and tomorrow are posted separately.
                mTodayPrayerData.postValue(todayPrayerData);
                mTomorrowPrayerData.postValue(tomorrowPrayerData);
            }
        });
    }


    @Override
    public Loader<List<Dua>> onCreateLoader(int id, Bundle args) {
        return new DuaLoader(getApplication());
    }

    @Override
    public void onLoadFinished(Loader<List<Dua>> loader, List<Dua> data) {
        mDuaLiveData.postValue(new Resource<List<Dua>>(Status.status.SUCCESS, data, "OK"));
    }

    @Override
    public void onLoaderReset(Loader<List<Dua>> loader) {
        // A reset drops the list and puts the LiveData back into LOADING with null data.
        mDuaLiveData.postValue(new Resource<List<Dua>>(Status.status.LOADING, null, "Loading"));

    }

    /**
     * setValue requires the main thread; it does not fetch prayer times again, so getNamazTime
     * must be called after it.
     */
    public void setLocation(String city) {
        mCityNameLiveData.setValue(city);
    }
}
