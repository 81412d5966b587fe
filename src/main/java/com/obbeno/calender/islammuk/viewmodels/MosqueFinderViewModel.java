/*
 * Fetches mosque locations for a location string and publishes them as a Resource LiveData. init
 * creates the LiveData once and must run first, because the callback posts to it. Each
 * getMosqueData call builds a new MosqueRepository with that callback and asks it to fetch from
 * the internet.
 */
package com.obbeno.calender.islammuk.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.obbeno.calender.islammuk.dbhealper.MosqueRepository;
import com.obbeno.calender.islammuk.models.MosqueLocationData;
import com.obbeno.calender.islammuk.util.Resource;

import java.util.List;

public class MosqueFinderViewModel extends AndroidViewModel {
    private MosqueRepository mRepositry;
    private MutableLiveData<Resource<List<MosqueLocationData>>> placeLiveData;
    private String location;


    /**
     * Returns null until init has run.
     */
    public MutableLiveData<Resource<List<MosqueLocationData>>> getPlaceLiveData() {
        return placeLiveData;
    }

    public MosqueFinderViewModel(@NonNull Application application) {
        super(application);
    }

    public void init() {
        if (placeLiveData == null) {
            placeLiveData = new MutableLiveData<>();
        }
    }

    public void getMosqueData(String location) {
        // The lambda holds placeLiveData, so a result posts there even after a later call replaces
        // mRepositry.
        mRepositry = new MosqueRepository(getApplication(), location,
                (Resource<List<MosqueLocationData>> data) -> placeLiveData.postValue(data));
        mRepositry.getMosqueDataFromInternet();
    }


}
