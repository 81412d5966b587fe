/*
 * init must run before getmUserDataList or updateUserData. It creates a UserDataRepository and
 * replaces the list field with the repository's own LiveData, so observers must subscribe after
 * init. A repeated init builds a new repository and hands out its LiveData. updateUserData only
 * forwards to the repository's insert.
 */
package com.obbeno.calender.islammuk.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.obbeno.calender.islammuk.dbhealper.UserDataRepository;
import com.obbeno.calender.islammuk.models.UserData;

import java.util.List;

/**
 * Shared viewModel exposing the stored userData list
 * and saving updated userData through the UserDataRepository.
 */
public class SharedLiveData extends AndroidViewModel {
    private LiveData<List<UserData>> mUserDataList;
    private UserDataRepository mUserRepository;

    /**
     * Returns null before init; after init, it returns whatever LiveData the repository exposes.
     */
    public LiveData<List<UserData>> getmUserDataList() {
        return mUserDataList;
    }

    public SharedLiveData(@NonNull Application application) {
        super(application);
    }

    public void init() {
        if (mUserDataList == null) {
            mUserDataList = new MutableLiveData<>();
        }
        mUserRepository = new UserDataRepository(getApplication());
        mUserDataList = mUserRepository.getmUserDataList();
    }

    public void updateUserData(UserData userData) {
        // Throws NullPointerException if init has not run, since the repository is created there.
        mUserRepository.insert(userData);
    }
}
