/*
 * Fetches nearby mosques from a web service, stores them in the Room table through MosqueDao, and
 * reports the stored rows to a PlaceCallBack. A successful response first deletes every row not
 * marked 'SelfPinned' and then inserts the new results. A failure or lost connection instead
 * reports the rows already stored, together with the error text. All database work runs in
 * AsyncTask background threads, so the callback is invoked off the main thread.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.obbeno.calender.islammuk.interfaces.PlaceCallBack;
import com.obbeno.calender.islammuk.models.MosqueLocationData;
import com.obbeno.calender.islammuk.models.place.PlaceResponse;
import com.obbeno.calender.islammuk.models.place.Result;
import com.obbeno.calender.islammuk.util.Resource;
import com.obbeno.calender.islammuk.util.Status;
import com.obbeno.calender.islammuk.webutil.IHandleAPICallBack;
import com.obbeno.calender.islammuk.webutil.WebService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class MosqueRepository {

    private MosqueDao mosqueDao;
    private String mLocation;
    private PlaceCallBack placeCallBack;

    public MosqueRepository(Application application, String location, PlaceCallBack placeCallBack) {
        MyRoomDatabase db = MyRoomDatabase.getDatabase(application);
        mosqueDao = db.mosqueDao();
        this.placeCallBack = placeCallBack;
        mLocation = location;

    }

    /**
     * Runs synchronously and is called only from InsertAsyncTask.doInBackground, because the
     * database is built without allowing main-thread queries.
     */
    private void clearDataExceptSelfPinned() {
        mosqueDao.deleteAllDataExecptSelfPinned();
    }

    private void insertMosques(List<MosqueLocationData> mosqueData) {
        new InsertAsyncTask(mosqueDao).execute(mosqueData);
    }

    /**
     * Goes through the same task as web results, so saving one pinned mosque also deletes every
     * row not marked 'SelfPinned' before inserting it.
     */
    public void insertMosquesSelfPinned(MosqueLocationData mosqueLocationData) {
        List<MosqueLocationData> tmpList = new ArrayList<>();
        tmpList.add(mosqueLocationData);
        new InsertAsyncTask(mosqueDao).execute(tmpList);
    }

    /**
     * Reports SUCCESS with the full table when at least one row exists, and ERROR with null data
     * otherwise, passing the message through unchanged. It does not check placeCallBack itself, so
     * callers must.
     */
    private void getData(String message) {
        List<MosqueLocationData> mosqueLocationData = mosqueDao.getAlMosque();
        if (mosqueLocationData.size() > 0)
            placeCallBack.onDataResponse(new Resource<List<MosqueLocationData>>(Status.status.SUCCESS, mosqueLocationData, message));
        else
            placeCallBack.onDataResponse(new Resource<List<MosqueLocationData>>(Status.status.ERROR, null, message));

    }

    public void getMosqueDataFromInternet() {
        WebService.getPlace(mLocation, 5000.0, new IHandleAPICallBack() {
            @Override
            public void handleWebserviceCallBackSuccess(Response response) {
                List<MosqueLocationData> mData = new ArrayList<>();
                // A null body still produces an empty list that is passed on, so stored
                // non-self-pinned rows are cleared and the callback sees only what remains.
                if (response.body() != null) {
                    for (Result mResult : ((PlaceResponse) response.body()).getResults()) {

                        // Coordinates are stored twice: as numbers in Lat and Lng, and as joined
                        // text in TakenAt_Location, so lat 51.5 and lng -0.12 give "51.5,-0.12".
                        // FormattedAddress is left empty.
                        mData.add(new MosqueLocationData(mResult.getPlaceId(), mResult.getName(),
                                "", mResult.getGeometry().getLocation().getLat(),
                                mResult.getGeometry().getLocation().getLng(),
                                mResult.getGeometry().getLocation().getLat() + "," +
                                        mResult.getGeometry().getLocation().getLng(),
                                Calendar.getInstance().getTime().toString())
                        );
                    }
                }

                insertMosques(mData);
            }

            @Override
            public void handleWebserviceCallBackFailure(String error) {
                Log.d("LOG!", error);
                new getDataAsyncTask(error).execute();

            }

            @Override
            public void onConnectionError() {
                Log.d("LOG!", "NO INTERNET");
                new getDataAsyncTask("No Internet Connection Available").execute();
            }
        });

    }

    private class InsertAsyncTask extends AsyncTask<List<MosqueLocationData>, Void, Void> {

        private MosqueDao mAsyncTaskDao;

        InsertAsyncTask(MosqueDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(List<MosqueLocationData>... params) {
            // Deletion comes first, and each insert is its own transaction; if one insert throws,
            // the cleared rows stay gone and only the new rows inserted before it remain.
            clearDataExceptSelfPinned();
            for (MosqueLocationData tmp : params[0]) {
                mAsyncTaskDao.insert(tmp);
            }
            // Runs after all inserts, so the callback sees the table including the new rows.
            if (placeCallBack != null)
                getData("OK");
            return null;
        }
    }

    private class getDataAsyncTask extends AsyncTask<Void, Void, Void> {

        private String message = "";

        public getDataAsyncTask(String message) {
            this.message = message;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // With no callback, there is no one to report the cached rows to.
            if (placeCallBack != null)
                getData(message);
            return null;
        }
    }

}
