/*
 * Wraps Database in an RxJava source for the favorites list.
 */
package com.beltenor.app.db;

import com.beltenor.app.app.App;
import com.beltenor.app.data.Station;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the database on the io scheduler and delivers on the Android main thread, as ApiManager
 * does.
 */
public class DatabaseManager {

    private Database mDatabase;

    public DatabaseManager() {
        // Needs App.onCreate to have run first, because getContext() returns null before that.
        mDatabase = new Database(App.getContext());
    }

    public Observable<List<Station>> getFavoriteStations() {
        // fromCallable defers the query, so nothing reads the database until something subscribes,
        // and each subscription runs the query again.
        return Observable.fromCallable(new Callable<List<Station>>() {
            @Override
            public List<Station> call() {
                return mDatabase.getFavoriteStations();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
