/*
 * Retrofit interface with four GET endpoints. Relative paths from AppConstants resolve against the
 * base URL of whichever Retrofit client creates the proxy. Each @Query argument becomes a query
 * parameter, and Retrofit leaves out a parameter whose value is null. getSurah takes its path at
 * call time through @Url instead of an annotation.
 */
package com.obbeno.calender.islammuk.webutil;

import com.obbeno.calender.islammuk.models.SurahNamesResponse;
import com.obbeno.calender.islammuk.models.SurahResponse;
import com.obbeno.calender.islammuk.models.place.PlaceResponse;
import com.obbeno.calender.islammuk.models.prayer.PrayerTimeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    /**
     * Month and year go as strings, so the caller decides their formatting.
     */
    @GET(AppConstants.URL_PRAYER_TIME)
    Call<PrayerTimeResponse> getPrayerTime(@Query("city") String city, @Query("country") String country,
                                           @Query("month") String month,
                                           @Query("year") String year,
                                           @Query("method") String method,
                                           @Query("school") String school);

    /**
     * radius is converted to text by Retrofit, and key and types are sent like any other query
     * parameter.
     */
    @GET(AppConstants.URL_NAREBY_MASAJID)
    Call<PlaceResponse> getNearByMasajid(@Query("location") String location,
                                         @Query("radius") double radius,
                                         @Query("key") String key,
                                         @Query("types") String types);

    @GET(AppConstants.URL_GET_SURAH_NAMES)
    Call<SurahNamesResponse> getSurahNames();

    @GET
    Call<SurahResponse> getSurah(@Url String url);


}
