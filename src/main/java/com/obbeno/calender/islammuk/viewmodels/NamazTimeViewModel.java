/*
 * Supplies today's prayer data for a given date and city as a Resource LiveData. init stores the
 * date and city, creates the LiveData once, and calls getNamazTime right away, so observers see
 * LOADING first. getNamazTime builds a PrayerTimeRepository whose callback receives today's and
 * tomorrow's results. Only today's result is posted here.
 */
package com.obbeno.calender.islammuk.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.obbeno.calender.islammuk.dbhealper.PrayerTimeRepository;
import com.obbeno.calender.islammuk.models.PrayerData;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.util.Resource;
import com.obbeno.calender.islammuk.util.Status;

import java.util.Calendar;

public class NamazTimeViewModel extends AndroidViewModel {
    private PrayerTimeRepository mRepository;
    private MutableLiveData<Resource<PrayerData>> todayPrayerData;
    private Calendar dateToday;
    private String cityName;


    /**
     * Returns null until init has run.
     */
    public MutableLiveData<Resource<PrayerData>> getTodayPrayerData() {
        return todayPrayerData;
    }


    public NamazTimeViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(Calendar dateToday, String location, UserData userData) {
        this.dateToday = dateToday;
        this.cityName = location;
        if (todayPrayerData == null) {
            todayPrayerData = new MutableLiveData<>();
        }
        getNamazTime(userData);
    }


    /**
     * Can be called again with other user data; it reuses the date and city from the last init.
     * setValue requires the main thread.
     */
    public void getNamazTime(UserData userData) {
        todayPrayerData.setValue(new Resource<>(Status.status.LOADING, null, "Loading Prayer Data"));
        mRepository = new PrayerTimeRepository(getApplication(), dateToday, cityName, userData, (Resource<PrayerData> todayResource, Resource<PrayerData> tomorrowResource) -> {
            // tomorrowResource is ignored; only today's result reaches observers.
            todayPrayerData.postValue(todayResource);
        });
    }

}
