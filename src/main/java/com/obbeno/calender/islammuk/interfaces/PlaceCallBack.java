/*
 * Receives a list of MosqueLocationData, wrapped in a Resource, as the response to one data
 * request.
 */
package com.obbeno.calender.islammuk.interfaces;

import com.obbeno.calender.islammuk.models.MosqueLocationData;
import com.obbeno.calender.islammuk.util.Resource;

import java.util.List;

public interface PlaceCallBack {
    void onDataResponse(Resource<List<MosqueLocationData>> response);
}
