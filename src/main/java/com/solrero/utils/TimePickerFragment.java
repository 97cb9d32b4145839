package com.solrero.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.solrero.gocarie.R;

import java.util.Calendar;

/**
 * This class displays a Time Picker dialog which replies back the selected time to the module with which it is called.
 * 
 * 
 */
public final class TimePickerFragment extends DialogFragment {

    /** Logger Tag */
    public static String TAG = "DateDialogFragment";
    /** Callback for the listener module **/
    public static TimeSetCallback callback;
    /** Context for the calling dialog */
    static Context dialogContext;
    /** default hour of the picker */
    static int hourOfDay;
    /** default minute of the picker */
    static int minute;
    /** title on the picker, set in the on create dialog */
    String title;
    /** Listens to selected time change */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);
    /** Cancelled value set */
    boolean cancelled = false;
    /** Time set handled */
    boolean timeSet = false;

    /**
     * Creates a new instance of the timePicker and sets the context and other data parameters to the class variable
     * 
     * @param context Context of the calling activity
     * @param time Time values pre-loaded to the dialog
     */
    public static TimePickerFragment newInstance(Context context, Calendar time) {
        // The values go into static fields shared by every instance, so the dialog built next uses
        // whatever the latest call stored.
        TimePickerFragment timePicker = new TimePickerFragment();
        // assign the launching context
        dialogContext = context;
        // load time from calendar
        hourOfDay = time.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY gives 0 to 23, so the picker gets a 24-hour value regardless of AM or PM.
        minute = time.get(Calendar.MINUTE);

        // The bundle stays empty. The title is read from resources in onCreateDialog instead.
        Bundle args = new Bundle();
        timePicker.setArguments(args);
        return timePicker;
    }

    /**
     * link the timePicker callback with the activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // check if launching activity has implemented callback
        try {
            // The activity is kept in a static field so TimeSetListener can reach it. Its
            // onTimeSet receives the hour and minute. Attaching to an activity that does not
            // implement TimeSetCallback throws.
            callback = (TimeSetCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TimeSetCallback");
        }

    }

    /**
     * Releases the activity held in the static fields, so a closed one can be reclaimed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        dialogContext = null;
        callback = null;
    }

    /**
     * creates a new dialog and sets click listeners for the dialog and passes back the created dialog
     * 
     * @return The created dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle time) {
        // create timepicker dialogue
        TitledTimePickerDialog dialog = new TitledTimePickerDialog(this, getActivity(), timeSetListener, hourOfDay,
                                                                   minute);
        // getResources needs an attached fragment, which holds by the time onCreateDialog runs.
        title = getResources().getString(R.string.dialog_timepicker_title);
        dialog.setTitle(title);
        // set dialog cancelable
        dialog.setCancelable(false);
        // With setCancelable(false), the back key and outside touches do not close the dialog. It
        // ends through Set or this button.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(android.R.string.cancel),
                         new TimeCancelClickListener(this));
        return dialog;
    }
}
