/*
 * Base for the pages. Each page stays registered on the default EventBus from its first onStart
 * until onDestroy, so a stopped page still receives events.
 */
package com.beltenor.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.beltenor.app.helper.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Gives each page its preferences and presenter before its view is made, and registers it with
 * EventBus as BaseActivity does for activities.
 */
public abstract class BaseFragment extends Fragment {

    protected PreferenceHelper mPreference;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreference = new PreferenceHelper();
        // Runs after mPreference is set, so a subclass can use it in setupPresenter.
        setupPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment comes back into view, and EventBus rejects a
        // second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public abstract void setupPresenter();
}
