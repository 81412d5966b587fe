/*
 * Gives each screen that extends it a shared view model and two static values that the whole
 * process shares: the first stored user-data row, and whether the device is on Wi-Fi or mobile
 * data. Subclasses must call super.onCreate so both observers are registered. The observers'
 * lifetimes are tied to the activity. When the stored list is empty, a default user-data row is
 * inserted instead.
 */
package com.obbeno.calender.islammuk.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.obbeno.calender.islammuk.dbhealper.UserDataRepository;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.util.ConnectionLiveData;
import com.obbeno.calender.islammuk.viewmodels.SharedLiveData;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so every activity instance shares it. It stays false until the first connected Wi-Fi
     * or mobile-data update arrives.
     */
    public static boolean isConnected;
    public static UserData mUserData;
    
    public SharedLiveData sharedViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedViewModel = ViewModelProviders.of(this).get(SharedLiveData.class);
        sharedViewModel.init();
        //get userData data from database
        sharedViewModel.getmUserDataList().observe(this, userDataList -> {
            // Only the first row is used. A null or empty list triggers the default insert rather
            // than assigning mUserData.
            if(userDataList!=null && userDataList.size()>0)
                mUserData = userDataList.get(0);
            else{
                new UserDataRepository(getApplication()).insert(new UserData(0,"",
                        1,0,0,0, 0, false,
                        true, true,"",
                        "", "","", "",
                        ""));
            }
        });

        ConnectionLiveData connectionLiveData = new ConnectionLiveData(getApplicationContext());
        connectionLiveData.observe(this, connection -> {
            Log.d("mTAG","OnChanged Call");
            if (connection == null)
                return;
            // A connected state of any type other than Wi-Fi or mobile data matches no case and
            // leaves isConnected as it was.
            if (connection.getIsConnected()) {
                switch (connection.getType()) {
                    case WIFI:
                        isConnected = true;
                        break;
                    case MOBILE_DATA:
                        isConnected = true;
                        break;
                }
            } else {
                isConnected = false;
            }
        });
    }
}
