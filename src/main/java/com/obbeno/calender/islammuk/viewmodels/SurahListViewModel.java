/*
 * Publishes the list of surah names as a Resource LiveData. init creates the LiveData once and
 * sets LOADING on the main thread. It then builds a SurahRepository with only the name callback,
 * passing null for ayahs. The repository is not kept, so its callback is the only path by which
 * results arrive.
 */
package com.obbeno.calender.islammuk.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.obbeno.calender.islammuk.dbhealper.SurahRepository;
import com.obbeno.calender.islammuk.models.SuraName;
import com.obbeno.calender.islammuk.util.Resource;
import com.obbeno.calender.islammuk.util.Status;

import java.util.List;

public class SurahListViewModel extends AndroidViewModel {
    private MutableLiveData<Resource<List<SuraName>>> surahNameLiveData;

    /**
     * Returns null until init has run.
     */
    public MutableLiveData<Resource<List<SuraName>>> getSurahNameLiveData() {
        return surahNameLiveData;
    }

    public SurahListViewModel(@NonNull Application application) {
        super(application);
    }

    public void init() {
        if (surahNameLiveData == null) {
            surahNameLiveData = new MutableLiveData<>();
        }
        surahNameLiveData.setValue(new Resource<>(Status.status.LOADING, null, "Loading"));
        // No method is called on the new repository, so the constructor alone must lead to the
        // callback.
        new SurahRepository(getApplication(), (Resource<List<SuraName>> surahNames) -> {
            surahNameLiveData.postValue(surahNames);
        }, null);
    }
}
