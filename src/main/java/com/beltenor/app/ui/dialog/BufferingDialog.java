/*
 * Shows a buffering layout in a dialog that only code can dismiss.
 */
package com.beltenor.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.beltenor.app.R;

public class BufferingDialog extends AlertDialog {

    public BufferingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_buffering, null);
        ButterKnife.bind(this, view);
        // Set before super.onCreate, where AlertDialog installs its content; set later, the view
        // would not appear.
        setView(view);
        setCancelable(false);
        super.onCreate(savedInstanceState);
    }
}
