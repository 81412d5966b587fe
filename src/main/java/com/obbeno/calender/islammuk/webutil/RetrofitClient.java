package com.obbeno.calender.islammuk.webutil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per web service. Each base URL is a setting, the Java system property named
 * below, with the public service as its default.
 */
public class RetrofitClient {

    private static Retrofit build(String property, String defaultUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(property, defaultUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Prayer times by city.
     */
    public static Retrofit getClient() {
        return build("islamuk.prayer.url", "https://api.aladhan.com/v1/");
    }

    /**
     * Nearby places search.
     */
    public static Retrofit getClientMap() {
        return build("islamuk.places.url", "https://maps.googleapis.com/maps/api/place/nearbysearch/");
    }

    /**
     * Quran surahs and editions.
     */
    public static Retrofit getClientQuran() {
        return build("islamuk.quran.url", "https://api.alquran.cloud/v1/");
    }
}
