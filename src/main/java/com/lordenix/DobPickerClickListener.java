/*
 * Opens a date picker for the birthday field at today's date and hands the chosen date to a
 * DobDateSetListener, which shares this object's activity, field and button.
 */
package com.lordenix;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;

class DobPickerClickListener implements View.OnClickListener {
    final SocialLoginActivity activity;
    final EditText dobField;
    final Button okButton;

    DobPickerClickListener(SocialLoginActivity activity, EditText dobField, Button okButton){
        this.activity = activity;
        this.dobField = dobField;
        this.okButton = okButton;
    }

    @Override
    public void onClick(View v) {

        // Process to get Current Date
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DobDateSetListener(this), year, month, day);
        datePickerDialog.show();
        // The cap is set on the shown picker at one second before now, so no future day can be
        // chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000L);
    }
}
