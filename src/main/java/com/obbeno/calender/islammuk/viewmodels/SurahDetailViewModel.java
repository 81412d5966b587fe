/*
 * Loads the ayahs of one surah through a SurahRepository into a Resource LiveData. The repository
 * gets null for the surah-name callback and a lambda for ayah results, and is then asked for the
 * given surah. Each init call resets observers to LOADING and starts a new request.
 */
package com.obbeno.calender.islammuk.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.obbeno.calender.islammuk.dbhealper.SurahRepository;
import com.obbeno.calender.islammuk.models.AyahLocal;
import com.obbeno.calender.islammuk.util.Resource;
import com.obbeno.calender.islammuk.util.Status;

import java.util.List;

public class SurahDetailViewModel extends AndroidViewModel {
    private MutableLiveData<Resource<List<AyahLocal>>> ayahLiveData;

    /**
     * Returns null until init has run.
     */
    public MutableLiveData<Resource<List<AyahLocal>>> getAyahLiveData() {
        return ayahLiveData;
    }

    public SurahDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * surahNumber is passed unchanged to getAyahsForSurah. Observers first get LOADING through
     * setValue on the main thread, then the repository result through postValue.
     */
    public void init(int surahNumber) {
        if (ayahLiveData == null) {
            ayahLiveData = new MutableLiveData<>();
        }
        ayahLiveData.setValue(new Resource<>(Status.status.LOADING, null, "Loading"));
        // Only the ayah callback is given, because this screen needs no surah names; the
        // repository is a local and is not kept.
        SurahRepository surahRepository = new SurahRepository(getApplication(), null, (Resource<List<AyahLocal>> ayahsData) -> {
            ayahLiveData.postValue(ayahsData);

        });
        surahRepository.getAyahsForSurah(surahNumber);
    }
}
