/*
 * Wraps the shared Retrofit API so callers get list observables that run the request on the IO
 * scheduler and deliver results on the Android main thread.
 */
package com.beltenor.app.api;

import com.beltenor.app.data.Country;
import com.beltenor.app.data.Station;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ApiManager {

    private Api mApi;

    public ApiManager() {
        mApi = Network.API;
    }

    public Observable<List<Country>> getCountries() {
        // Nothing is fetched until subscription, and each subscriber triggers its own request;
        // errors also arrive on the main thread.
        return mApi.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Station>> getStations() {
        return mApi.getStations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
