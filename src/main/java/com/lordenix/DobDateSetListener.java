/*
 * Turns a picked date into a day/month/year text for the dialog's field and a year/month/day value
 * in the activity's birthday, reaching both through the DobPickerClickListener that created it,
 * then decides again whether OK is usable.
 */
package com.lordenix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DobDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DobPickerClickListener listener;


    DobDateSetListener(DobPickerClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String month;
        // monthOfYear counts from 0, and only the month is zero-padded, so 5 March 2000
        // (monthOfYear 2) shows "5/03/2000" and stores "2000/03/5".
        int monthNumber = monthOfYear + 1;
        if (monthNumber < 10)
            month = "0" + (monthNumber);
        else
            month = "" + (monthNumber);

        listener.dobField.setText(dayOfMonth + "/" + month + "/" + year);
        listener.activity.birthday = year + "/" + month + "/" + dayOfMonth;

        if (listener.activity.gender.isEmpty() && listener.activity.selectedGenderIndex == 0) {
            listener.okButton.setBackgroundColor(listener.activity.getResources().getColor(R.color.gray));
            listener.okButton.setEnabled(false);
        } else {
            listener.okButton.setBackgroundColor(listener.activity.getResources().getColor(R.color.colorAccent));
            listener.okButton.setEnabled(true);
        }
    }
}
