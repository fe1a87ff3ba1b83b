/*
 * Base screen that gives every subclass a preference helper and a buffering dialog, both built in
 * onCreate, and connects the activity to the default event bus. Registration happens in onStart
 * and is dropped in onDestroy. While registered, events posted from anywhere reach the two
 * main-thread handlers here, which show or hide the dialog or show a toast. Subclasses add their
 * own @Subscribe methods and receive those events through this same registration.
 */
package com.beltenor.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.beltenor.app.data.eventbus.BufferingDialogEvent;
import com.beltenor.app.data.eventbus.ToastMessageEvent;
import com.beltenor.app.helper.PreferenceHelper;
import com.beltenor.app.helper.ToastHelper;
import com.beltenor.app.ui.dialog.BufferingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    protected PreferenceHelper mPreference;

    private BufferingDialog mBufferingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events only arrive after registration in onStart, which follows onCreate, so the
        // handlers below find the dialog already built.
        setupBufferingDialog();
        setupPreference();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns from being stopped, and the bus throws
        // if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A closed screen stops taking events; it would otherwise show dialogs on a dead window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupPreference() {
        mPreference = new PreferenceHelper();
    }

    private void setupBufferingDialog() {
        mBufferingDialog = new BufferingDialog(this);
    }

    public void showBufferingDialog() {
        mBufferingDialog.show();
    }

    public void hideBufferingDialog() {
        mBufferingDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBufferingDialogEvent(BufferingDialogEvent event) {
        if (event.isShow()) {
            showBufferingDialog();
        } else {
            hideBufferingDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToastMessageEvent(ToastMessageEvent event) {
        ToastHelper.show(event.getMessage());
    }
}
