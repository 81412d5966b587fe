/*
 * Hosts each feature screen as a fragment in one container and switches between them on requests
 * from the fragments. It also starts the alarm service and keeps an interstitial ad loaded,
 * showing it on most screen changes. Fragments call onFragmentInteraction to open a screen and
 * onFragmentBackClick to go back. Activity and permission results are forwarded to whichever
 * fragment currently fills the container. Because it extends BaseActivity, the user-data and
 * connectivity observers are set up before the layout.
 */
package com.obbeno.calender.islammuk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.fragments.DuaFragment;
import com.obbeno.calender.islammuk.fragments.EventFragment;
import com.obbeno.calender.islammuk.fragments.HowToFragment;
import com.obbeno.calender.islammuk.fragments.KaabaLocatorFragment;
import com.obbeno.calender.islammuk.fragments.MainFragment;
import com.obbeno.calender.islammuk.fragments.MathodSelectionFragment;
import com.obbeno.calender.islammuk.fragments.MosqueFinderFragment;
import com.obbeno.calender.islammuk.fragments.NamazTimeFragment;
import com.obbeno.calender.islammuk.fragments.PinMosqueFragment;
import com.obbeno.calender.islammuk.fragments.PolicyFragment;
import com.obbeno.calender.islammuk.fragments.SchoolSelectionFragment;
import com.obbeno.calender.islammuk.fragments.SettingFragment;
import com.obbeno.calender.islammuk.fragments.SurahDetailFragment;
import com.obbeno.calender.islammuk.fragments.SurahListFragment;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.models.SelectedItem;
import com.obbeno.calender.islammuk.services.AlarmService;

public class MainActivity extends BaseActivity implements MainFragment.OnFragmentInteractionListener, OnFragmentBackClickListener {

    /**
     * Loaded once in onCreate and reloaded after each close, so a loaded ad can be waiting for the
     * next screen change.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The start fragment is not put on the back stack, so Back from it leaves the activity. A
        // recreated activity gets its screens and back stack back from the saved state.
        if (savedInstanceState == null)
            replaceFragment(MainFragment.newInstance(), false);
        // Called on every creation, including recreation after a configuration change, unlike the
        // start fragment.
        AlarmService.startAlarmService(this);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial is shown once per load, so a fresh request is made after each
                // close.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * The back stack entry is named after the fragment's fully qualified class name. Going back
     * here pops the top entry rather than popping by that name.
     */
    public void replaceFragment(Fragment f, boolean addBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addBackStack) {
            fragmentTransaction.addToBackStack(f.getClass().getName());
        }
        fragmentTransaction.replace(R.id.main_frame, f);
        // commit is asynchronous, so the new fragment is not in the container until the
        // transaction runs on the main thread.
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(SelectedItem item, Bundle data, boolean replacable) {
        // With replacable false, the request is ignored entirely: no ad is shown and the screen
        // does not change.
        if (replacable) {
            // An ad shows only if one has finished loading, and the pin-mosque screen never
            // triggers one. The ad is shown before the replacement is committed, so the screen
            // change happens underneath it.
            if (mInterstitialAd.isLoaded()) {
                if (item != SelectedItem.PIN_MOSQUE) {
                    mInterstitialAd.show();
                }
            }
            if (item == SelectedItem.SETTING) {
                replaceFragment(SettingFragment.newInstance(), true);
            } else if (item == SelectedItem.NAMAZ_TIME) {
                replaceFragment(NamazTimeFragment.newInstance(), true);
            } else if (item == SelectedItem.EVENT) {
                replaceFragment(EventFragment.newInstance(), true);
            } else if (item == SelectedItem.DUA) {
                replaceFragment(DuaFragment.newInstance(), true);
            } else if (item == SelectedItem.Quran) {
                replaceFragment(SurahListFragment.newInstance(), true);
            } else if (item == SelectedItem.QIBLA) {
                replaceFragment(KaabaLocatorFragment.newInstance(), true);
            } else if (item == SelectedItem.MOSQUE_FINDER) {
                replaceFragment(MosqueFinderFragment.newInstance(), true);
            } else if (item == SelectedItem.PIN_MOSQUE) {
                replaceFragment(PinMosqueFragment.newInstance(), true);
            } else if (item == SelectedItem.CALCULATION_METHOD) {
                replaceFragment(MathodSelectionFragment.newInstance(), true);
            } else if (item == SelectedItem.CALCULATION_SCHOOL) {
                replaceFragment(SchoolSelectionFragment.newInstance(), true);
            } else if (item == SelectedItem.SURAH_DETAILS) {
                // Only the surah details screen receives the caller's Bundle. Every other branch
                // ignores data.
                replaceFragment(SurahDetailFragment.newInstance(data), true);
            } else if (item == SelectedItem.PRIVACY_POLICY) {
                replaceFragment(PolicyFragment.newInstance(), true);
            } else if (item == SelectedItem.HOW_TO) {
                replaceFragment(HowToFragment.newInstance(), true);
            }
        }
    }

    @Override
    public void onFragmentBackClick(String tag) {
        // Pops the most recent back stack entry whatever tag is passed, returning to the screen
        // that was shown before it.
        getSupportFragmentManager().popBackStack();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the fragment currently in main_frame, so the visible screen can
        // handle results of requests it made through the activity.
        getSupportFragmentManager().findFragmentById(R.id.main_frame).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSupportFragmentManager().findFragmentById(R.id.main_frame).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
