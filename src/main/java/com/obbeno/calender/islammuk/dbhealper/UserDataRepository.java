/*
 * Wraps the Room user-data DAO. It hands out a LiveData list of stored records and inserts records
 * on a background thread. When built with a callback, it also reads the first stored record off
 * the main thread and passes it to that callback.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import com.obbeno.calender.islammuk.interfaces.UserDataCallBack;
import com.obbeno.calender.islammuk.models.UserData;

import java.util.List;

public class UserDataRepository {

    private UserDataDao mDao;
    private LiveData<List<UserData>> mUserDataList;
    /**
     * Set only by the two-argument constructor. The one-argument constructor leaves it null, which
     * works because only the two-argument constructor starts the task that calls it.
     */
    private UserDataCallBack mCallBack;

    /**
     * Returns the LiveData obtained once from the DAO at construction.
     */
    public LiveData<List<UserData>> getmUserDataList() {
        return mUserDataList;
    }

    public UserDataRepository(Application application) {
        MyRoomDatabase db = MyRoomDatabase.getDatabase(application);
        mDao = db.userDataDao();
        mUserDataList = mDao.getUserData();
    }

    public UserDataRepository(Application application, UserDataCallBack callBack){
        this.mCallBack = callBack;
        MyRoomDatabase db = MyRoomDatabase.getDatabase(application);
        mDao = db.userDataDao();
        mUserDataList = mDao.getUserData();
        new GetDataAsyncTask(mDao).execute();
    }

    public void insert(UserData userData) {
        new InsertAsyncTask(mDao).execute(userData);
    }

    private class InsertAsyncTask extends AsyncTask<UserData, Void, Void> {

        private UserDataDao mAsyncTaskDao;

        InsertAsyncTask(UserDataDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(UserData... userData) {
            mAsyncTaskDao.insert(userData[0]);
            return null;
        }
    }

    private class GetDataAsyncTask extends AsyncTask<Void,Void,Void>{
        private UserDataDao mAsyncTaskDao;

        GetDataAsyncTask(UserDataDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The callback runs on the AsyncTask's background thread, not the main thread. When
            // the table is empty, get(0) throws and the callback is never called.
            try {
                mCallBack.onDataResponse(mAsyncTaskDao.getUserDataSimple().get(0));
            }catch (IndexOutOfBoundsException e){
                // no stored user data yet
            }
            return null;
        }
    }
}
