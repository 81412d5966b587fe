/*
 * Receives a list of AyahLocal rows, wrapped in a Resource, as the response to one data request.
 */
package com.obbeno.calender.islammuk.interfaces;

import com.obbeno.calender.islammuk.models.AyahLocal;
import com.obbeno.calender.islammuk.util.Resource;

import java.util.List;

public interface SurahAyahCallBack {
    void onDataResponse(Resource<List<AyahLocal>> surahAyahResource);
}
