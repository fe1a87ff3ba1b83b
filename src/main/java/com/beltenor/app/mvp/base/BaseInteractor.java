/*
 * Gives each interactor its callback, typed by the subclass, plus its own API manager and database
 * opened on the application context, all set once in the constructor.
 */
package com.beltenor.app.mvp.base;

import com.beltenor.app.api.ApiManager;
import com.beltenor.app.app.App;
import com.beltenor.app.db.Database;

/**
 * Base interactor class
 *
 * @param <C> Callback
 */
public class BaseInteractor<C> {

    public ApiManager mApiManager;
    public Database mDatabase;
    public C mCallback;

    public BaseInteractor(C callback) {
        mCallback = callback;
        mApiManager = new ApiManager();
        mDatabase = new Database(App.getContext());
    }

}
