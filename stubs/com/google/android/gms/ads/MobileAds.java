/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
