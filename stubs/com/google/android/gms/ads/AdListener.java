/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.ads;

/** Ad events; no ad is ever served, so none fires. */
public class AdListener {
    public void onAdClosed() {
    }
}
