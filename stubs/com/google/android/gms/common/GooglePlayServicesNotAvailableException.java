/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
