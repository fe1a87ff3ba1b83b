/*
 * Lets the user pick a sleep-timer length in hours and five-minute steps and reports the choice
 * through a Callback supplied at construction. OK passes the picked hours and minutes to
 * onSleepTimerStart. Cancel calls onSleepTimerStop, so cancelling also ends a running timer on the
 * receiving side. Both buttons then close the dialog.
 */
package com.beltenor.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltenor.app.R;
import com.shawnlin.numberpicker.NumberPicker;

public class SleepTimerDialog extends AlertDialog {

    @BindView(R.id.hour_picker)
    NumberPicker hourPicker;
    @BindView(R.id.minute_picker)
    NumberPicker minutePicker;

    private Callback mCallback;

    public SleepTimerDialog(Context context, Callback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_sleep_timer, null);
        ButterKnife.bind(this, view);

        setView(view);

        String[] data = new String[] {"5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};

        // Picker values run 1 to 11 and index the labels, so value 1 shows "5", value 3 shows "15"
        // and gives 15 minutes, and value 11 shows "55"; the hour picker's range is not set here.
        minutePicker.setMinValue(1);
        minutePicker.setMaxValue(data.length);
        minutePicker.setDisplayedValues(data);
        minutePicker.setValue(1);
        minutePicker.setFadingEdgeEnabled(true);
        minutePicker.setWheelItemCount(9);

        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        mCallback.onSleepTimerStop();
        dismiss();
    }

    @OnClick(R.id.ok)
    public void onClickOk() {
        // Minute picker values are indices of 5-minute steps
        mCallback.onSleepTimerStart(hourPicker.getValue(), minutePicker.getValue() * 5);
        dismiss();
    }

    public interface Callback {

        void onSleepTimerStart(int hours, int minutes);

        void onSleepTimerStop();
    }
}
