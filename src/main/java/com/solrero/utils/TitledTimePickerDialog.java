/*
 * TimePickerDialog in 24-hour mode that reapplies its owner's title after each time change. It
 * calls the superclass first, so the owner's title is what stays shown whatever the superclass
 * sets.
 */
package com.solrero.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

final class TitledTimePickerDialog extends TimePickerDialog {
    final TimePickerFragment owner;

    public TitledTimePickerDialog(TimePickerFragment owner, Context context, OnTimeSetListener listener, int hourOfDay, int minute) {
        super(context, listener, hourOfDay, minute, true);
        this.owner = owner;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        setTitle(this.owner.title);
    }
}
