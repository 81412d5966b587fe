/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: no ad is served. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
