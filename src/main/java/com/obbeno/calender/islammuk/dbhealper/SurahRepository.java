/*
 * Loads the sura list and the ayahs of one sura, reading Room first and falling back to the web
 * service when the local table is empty. The constructor gets both DAOs from MyRoomDatabase and,
 * if a list callback was given, starts a background read of the sura names at once. Ayahs are
 * loaded only on request through getAyahsForSurah. Each result goes to the matching callback
 * wrapped in a Resource with SUCCESS or ERROR. Data fetched from the network is passed to the
 * callback first and then written to Room in a separate task, so a later call finds it locally.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.obbeno.calender.islammuk.interfaces.SurahAyahCallBack;
import com.obbeno.calender.islammuk.interfaces.SurahListCallBack;
import com.obbeno.calender.islammuk.models.AyahLocal;
import com.obbeno.calender.islammuk.models.SuraName;
import com.obbeno.calender.islammuk.models.SurahNamesResponse;
import com.obbeno.calender.islammuk.models.SurahResponse;
import com.obbeno.calender.islammuk.util.Resource;
import com.obbeno.calender.islammuk.util.Status;
import com.obbeno.calender.islammuk.webutil.IHandleAPICallBack;
import com.obbeno.calender.islammuk.webutil.WebService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SurahRepository {


    /**
     * Both DAOs come from the same database instance and are used for reads here and for writes in
     * the insert tasks.
     */
    private SurahAyahDao surahAyahDao;
    private SurahNameDao surahNameDao;

    /**
     * Either callback may be null: a null list callback skips the list load, and a null ayah
     * callback makes getAyahForSurah do nothing.
     */
    private SurahListCallBack mListCallBack;
    private SurahAyahCallBack mAyahCallBack;


    public SurahRepository(Application application, SurahListCallBack listCallBack, SurahAyahCallBack ayahCallBack) {
        this.mListCallBack = listCallBack;
        this.mAyahCallBack = ayahCallBack;
        MyRoomDatabase db = MyRoomDatabase.getDatabase(application);
        surahAyahDao = db.surahAyahDao();
        surahNameDao = db.surahNameDao();

        // The guard is needed because getData and the network path call mListCallBack without a
        // null check.
        if (mListCallBack != null) {
            new getDataListAsyncTask().execute();
        }


    }


    public void getAyahsForSurah(int number){
        // The lookup runs in an AsyncTask because Room rejects queries on the main thread unless
        // that is explicitly allowed.
        new getDataAyahAsyncTask(number).execute();
    }

    private void getAyahForSurah(Integer number) {
        if (mAyahCallBack != null) {
            List<AyahLocal> ayahLocals = surahAyahDao.getAyahForSurah(number);

            // An empty result means this sura has not been stored yet, so it is fetched instead.
            if (ayahLocals.size() > 0){
                mAyahCallBack.onDataResponse(new Resource<List<AyahLocal>>(Status.status.SUCCESS, ayahLocals, "Success"));
                Log.d("ISLAMUK_TAG", "getting ayah from local");
            }else {
                getSurahAyahFromInternet(number);
                Log.d("ISLAMUK_TAG", "getting ayah from internet");
            }
        }

    }

    private void getData() {
        List<SuraName> suraNames = surahNameDao.getSurahNames();
        // Any stored row counts as a full list; only an empty table triggers the download.
        if (suraNames.size() > 0) {
            mListCallBack.onDataResponse(new Resource<List<SuraName>>(Status.status.SUCCESS, suraNames, "Success"));
        } else {
            getSurahListFromInternet();
        }
    }


    private void getSurahListFromInternet() {
        WebService.getSurahNames(new IHandleAPICallBack() {
            @Override
            public void handleWebserviceCallBackSuccess(Response response) {
                // The list is passed as the single AsyncTask parameter, which InsertAsyncTask
                // reads as params[0].
                new InsertAsyncTask(surahNameDao).execute(((SurahNamesResponse) response.body()).getSuraName());
                // The caller receives the downloaded list right away and does not wait for the
                // insert task to finish.
                mListCallBack.onDataResponse(new Resource<List<SuraName>>(Status.status.SUCCESS, ((SurahNamesResponse) response.body()).getSuraName(), "Success"));
            }

            @Override
            public void handleWebserviceCallBackFailure(String error) {
                // Failures carry null data and the error text in the message.
                mListCallBack.onDataResponse(new Resource<List<SuraName>>(Status.status.ERROR, null, error));
            }

            @Override
            public void onConnectionError() {
                mListCallBack.onDataResponse(new Resource<List<SuraName>>(Status.status.ERROR, null, "No Internet Connection Available"));
            }
        });
    }

    private void getSurahAyahFromInternet(final Integer number) {
        WebService.getSurah(number, new IHandleAPICallBack() {
            @Override
            public void handleWebserviceCallBackSuccess(Response response) {

                List<AyahLocal> ayahLocals = new ArrayList<>();
                // The response body must be a SurahResponse; one SurahDatum is expected per
                // language edition.
                List<SurahResponse.SurahDatum> surahDatumList = ((SurahResponse) response.body()).getSurahData();
                List<SurahResponse.Ayah> arabicAyahs = new ArrayList<>();
                List<SurahResponse.Ayah> urduAyahs = new ArrayList<>();
                List<SurahResponse.Ayah> englishAyahs = new ArrayList<>();

                // the response is expected to hold the arabic, english and urdu editions
                if (surahDatumList.size() == 3) {

                    // Each edition is matched by its language code; a datum with any other code is
                    // ignored, leaving its list empty.
                    for (SurahResponse.SurahDatum datum : surahDatumList) {
                        if (datum.getEdition().getLanguage().equals("ar")) {
                            arabicAyahs = datum.getAyahs();
                        }
                        if (datum.getEdition().getLanguage().equals("en")) {
                            englishAyahs = datum.getAyahs();
                        }
                        if (datum.getEdition().getLanguage().equals("ur")) {
                            urduAyahs = datum.getAyahs();
                        }
                    }

                    // The Arabic list sets the count and the English and Urdu texts are paired by
                    // the same index; for a sura of 7 ayahs, each edition holds 7 entries and 7
                    // AyahLocal rows are built, each tagged with the requested sura number.
                    for (int i = 0; i < arabicAyahs.size(); i++) {
                        ayahLocals.add(new AyahLocal(
                                arabicAyahs.get(i).getNumber(), arabicAyahs.get(i).getText(),
                                englishAyahs.get(i).getText(), urduAyahs.get(i).getText(),
                                arabicAyahs.get(i).getNumberInSurah(), number,
                                arabicAyahs.get(i).getJuz(), arabicAyahs.get(i).getManzil(),
                                arabicAyahs.get(i).getPage(), arabicAyahs.get(i).getRuku(),
                                arabicAyahs.get(i).getHizbQuarter(), arabicAyahs.get(i).getSajda()
                        ));
                    }

                    // The callback gets the list before it is saved, so the caller does not wait
                    // for the database write.
                    mAyahCallBack.onDataResponse(new Resource<List<AyahLocal>>(Status.status.SUCCESS, ayahLocals, "Success"));
                    new InsertAyahAsyncTask(surahAyahDao).execute(ayahLocals);

                } else {
                    // Any response without exactly three editions is reported as an error, and
                    // nothing is saved.
                    mAyahCallBack.onDataResponse(new Resource<List<AyahLocal>>(Status.status.ERROR, null, "Try again"));
                }
            }

            @Override
            public void handleWebserviceCallBackFailure(String error) {
                mAyahCallBack.onDataResponse(new Resource<List<AyahLocal>>(Status.status.ERROR, null, error));
            }

            @Override
            public void onConnectionError() {
                mAyahCallBack.onDataResponse(new Resource<List<AyahLocal>>(Status.status.ERROR, null, "No Internet Connection Available"));

            }
        });
    }

    /**
     * Only moves getData off the main thread; it returns nothing and has no onPostExecute.
     */
    private class getDataListAsyncTask extends AsyncTask<Void, Void, Void> {

       public getDataListAsyncTask() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            getData();
            return null;
        }
    }

    private class getDataAyahAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Captured at construction so doInBackground knows which sura to load.
         */
        private Integer surahNumber;

        getDataAyahAsyncTask(Integer number) {
this.surahNumber = number;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getAyahForSurah(surahNumber);
            return null;
        }
    }


    private class InsertAsyncTask extends AsyncTask<List<SuraName>, Void, Void> {

        private SurahNameDao mAsyncTaskDao;

        InsertAsyncTask(SurahNameDao dao) {

            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(List<SuraName>... params) {
            // Each row is inserted through insert(SuraName), so each row gets its own transaction.
            for (SuraName data : params[0]) {
                mAsyncTaskDao.insert(data);
            }
            return null;
        }
    }

    private class InsertAyahAsyncTask extends AsyncTask<List<AyahLocal>, Void, Void> {

        private SurahAyahDao mAsyncTaskDao;

        InsertAyahAsyncTask(SurahAyahDao dao) {

            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(List<AyahLocal>... params) {
            // Ayahs are written one at a time in list order.
            for (AyahLocal data : params[0]) {
                mAsyncTaskDao.insert(data);
            }
            return null;
        }
    }
}
