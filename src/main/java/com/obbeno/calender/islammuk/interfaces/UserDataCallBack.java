/*
 * Receives a single UserData object, with no Resource wrapper, as a response.
 */
package com.obbeno.calender.islammuk.interfaces;

import com.obbeno.calender.islammuk.models.UserData;

public interface UserDataCallBack {
    void onDataResponse(UserData userData);
}
