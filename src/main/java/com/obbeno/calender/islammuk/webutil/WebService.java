/*
 * Wraps APIService calls in four static methods that report through IHandleAPICallBack. Three
 * APIService proxies are built once, when the class is first used, from three RetrofitClient
 * builders: one for prayer times, one for places, and one for the Quran. Each method first reads
 * MainActivity.isConnected; when it is false the method calls onConnectionError and sends no
 * request. Otherwise it enqueues the call asynchronously. In onResponse a null body goes to
 * failure with the HTTP message. A body whose code or status is not the success value goes to
 * failure with its status text, and anything else goes to success with the whole Response.
 * onFailure passes the throwable's message, which may be null.
 */
package com.obbeno.calender.islammuk.webutil;

import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.models.SurahNamesResponse;
import com.obbeno.calender.islammuk.models.SurahResponse;
import com.obbeno.calender.islammuk.models.place.PlaceResponse;
import com.obbeno.calender.islammuk.models.prayer.PrayerTimeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebService {
    /**
     * Shared by all calls; each proxy is bound to its own client's base URL, so the endpoint must
     * be called on the matching field.
     */
    private static APIService mAPI = RetrofitClient.getClient().create(APIService.class);
    private static APIService mAPIMap = RetrofitClient.getClientMap().create(APIService.class);
    private static APIService mAPIQuran = RetrofitClient.getClientQuran().create(APIService.class);

    public static void getNamazTime(String city, String country,
                                    String month,
                                    String year,
                                    String method,
                                    String school,
                                    IHandleAPICallBack handler) {
        // A false flag short-circuits the request, so the handler gets exactly one of the three
        // callbacks.
        if (!MainActivity.isConnected) {
            handler.onConnectionError();
        } else {
            mAPI.getPrayerTime(city, country,
                    month,
                    year,
                    method,
                    school).enqueue(new Callback<PrayerTimeResponse>() {
                @Override
                public void onResponse(Call<PrayerTimeResponse> call, Response<PrayerTimeResponse> response) {
                    // Retrofit leaves body null for non-2xx HTTP responses, so this branch also
                    // covers HTTP errors.
                    if (response.body() != null) {
                        // A 2xx HTTP status is not enough; the JSON code field must also equal
                        // 200.
                        if (response.body().getCode() == 200) {
                            handler.handleWebserviceCallBackSuccess(response);
                        } else {
                            handler.handleWebserviceCallBackFailure(response.body().getStatus().toString());
                        }
                    } else {
                        handler.handleWebserviceCallBackFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<PrayerTimeResponse> call, Throwable t) {
                    // Covers network errors and failures to convert the body.
                    handler.handleWebserviceCallBackFailure(t.getMessage());
                }
            });
        }

    }

    public static void getPlace(String location, double radius, IHandleAPICallBack handler) {
        if (!MainActivity.isConnected) {
            handler.onConnectionError();
        } else {
            // The location string is passed as given, and types is fixed to "mosque".
            mAPIMap.getNearByMasajid(location,
                    radius,
                    "YOUR_PLACES_API_KEY",
                    "mosque").enqueue(new Callback<PlaceResponse>() {
                @Override
                public void onResponse(Call<PlaceResponse> call, Response<PlaceResponse> response) {
                    // The null check comes first here, but the outcome matches the other methods.
                    if (response.body() == null) {
                        handler.handleWebserviceCallBackFailure(response.message());
                    } else if (response.body().getStatus().equals("OK")) {
                        handler.handleWebserviceCallBackSuccess(response);
                    } else {
                        handler.handleWebserviceCallBackFailure(response.body().getStatus().toString());
                    }
                }

                @Override
                public void onFailure(Call<PlaceResponse> call, Throwable t) {
                    handler.handleWebserviceCallBackFailure(t.getMessage());
                }
            });
        }
    }

    public static void getSurahNames(IHandleAPICallBack handler) {
        if (!MainActivity.isConnected) {
            handler.onConnectionError();
        } else {
            // No parameters; the request is the base URL plus the fixed surah path.
            mAPIQuran.getSurahNames().enqueue(new Callback<SurahNamesResponse>() {
                @Override
                public void onResponse(Call<SurahNamesResponse> call, Response<SurahNamesResponse> response) {

                    if (response.body() != null) {
                        // The same two-step check as prayer times: non-null body, then code 200.
                        if (response.body().getCode() == 200) {
                            handler.handleWebserviceCallBackSuccess(response);
                        } else {
                            handler.handleWebserviceCallBackFailure(response.body().getStatus().toString());
                        }
                    } else {
                        handler.handleWebserviceCallBackFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<SurahNamesResponse> call, Throwable t) {
                    handler.handleWebserviceCallBackFailure(t.getMessage());

                }
            });
        }
    }

    /**
     * surahNumber goes straight into the path with no range check. For example, 2 gives
     * "surah/2/editions/quran-uthmani,en.asad,ur.qadri", which asks for three editions in one
     * call.
     */
    public static void getSurah(int surahNumber, IHandleAPICallBack handler) {
        if (!MainActivity.isConnected) {
            handler.onConnectionError();
        } else {
            String surahPath = "surah/" + surahNumber + "/editions/quran-uthmani,en.asad,ur.qadri";
            // The relative path goes through @Url and resolves against the Quran client's base
            // URL.
            mAPIQuran.getSurah(surahPath).enqueue(new Callback<SurahResponse>() {
                @Override
                public void onResponse(Call<SurahResponse> call, Response<SurahResponse> response) {

                    if (response.body() != null) {
                        // Success needs code 200 in the body; the handler must cast the body to
                        // SurahResponse.
                        if (response.body().getCode() == 200) {
                            handler.handleWebserviceCallBackSuccess(response);
                        } else {
                            handler.handleWebserviceCallBackFailure(response.body().getStatus().toString());
                        }
                    } else {
                        handler.handleWebserviceCallBackFailure(response.message());
                    }
                }

                @Override
                public void onFailure(Call<SurahResponse> call, Throwable t) {
                    handler.handleWebserviceCallBackFailure(t.getMessage());

                }
            });
        }
    }
}
