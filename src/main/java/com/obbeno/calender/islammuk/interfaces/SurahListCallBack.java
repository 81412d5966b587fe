/*
 * Receives a list of SuraName entries, wrapped in a Resource, as the response to one data request.
 */
package com.obbeno.calender.islammuk.interfaces;

import com.obbeno.calender.islammuk.models.SuraName;
import com.obbeno.calender.islammuk.util.Resource;

import java.util.List;

public interface SurahListCallBack {
    void onDataResponse(Resource<List<SuraName>> suraName);
}
