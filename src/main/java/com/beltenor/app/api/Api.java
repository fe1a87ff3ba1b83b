/*
 * Declares the two Retrofit GET endpoints that fetch the country list and the station list as JSON
 * arrays.
 */
package com.beltenor.app.api;

import com.beltenor.app.data.Country;
import com.beltenor.app.data.Station;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface Api {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/" + Network.API_ + "countries.json")
    Observable<List<Country>> getCountries();

    @GET("/" + Network.API_ + "stations.json")
    Observable<List<Station>> getStations();
}
