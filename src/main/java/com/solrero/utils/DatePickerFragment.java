package com.solrero.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * This class displays the date picker for user selection. It loads the date from the given calendar. It forwards the
 * date selection data to the user through a callback.
 */
public final class DatePickerFragment extends DialogFragment {

    /** Logger Tag */
    public static String TAG = "DateDialogFragment";
    /** Context for the launching dialog */
    static Context dialogContext;
    /** year number */
    static int year;
    /** month number */
    static int month;
    /** day number */
    static int dayOfMonth;
    /** User selected date is returned to dateSetCallback */
    public static DateSetCallback dateSetCallback;
    /** Defines date format, set for formatted dialog */
    SimpleDateFormat dateFormat;
    /** Stores the selected date */
    Calendar selectedDate;
    /** Boolean to check if user clicked cancel */
    boolean cancelled = false;
    /** Boolean to check if user set date */
    boolean dateSet = false;
    /** Date set listener */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    /**
     * Instantiates and returns the DatePickerFragment initialized with input params
     * 
     * @param context the launching dialog context
     * @param calendar calendar whose fields are used for default selection
     * @return DatePickerFragment
     */
    public static DatePickerFragment newInstance(Context context, Calendar calendar) {
        // The values go into static fields shared by every instance, so the dialog built next
        // opens on whatever the latest call stored.
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        // assign launching context
        dialogContext = context;
        // assign year, month and day
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, January being 0, which is what DatePickerDialog takes, so
        // no adjustment is made.
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // create and pass title to datePickerFragment.
        Bundle args = new Bundle();
        args.putString("title", "Set Date");
        datePickerFragment.setArguments(args);
        return datePickerFragment;
    }

    /**
     * Sets the date callback when the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // launching activity has to implement the callback
        try {
            // The activity is kept in a static field so DateSetListener can reach it. Attaching to
            // an activity that does not implement DateSetCallback throws.
            dateSetCallback = (DateSetCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DateSetCallback");
        }

    }

    /**
     * Releases the activity held in the static fields, so a closed one can be reclaimed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        dialogContext = null;
        dateSetCallback = null;
    }

    /**
     * creates a new dialog and sets click listeners for the dialog and passes back the created dialog
     * 
     * @param savedInstanceState none
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // create and get instance of the dialog
        DatePickerDialog dialog = new FormattedDatePickerDialog(this, getActivity(), dateSetListener, year, month,
                                                                dayOfMonth);
        // initialising date format for the dialog title
        dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
        // initialising selected date
        selectedDate = new GregorianCalendar(year, month, dayOfMonth);

        // set dialog properties
        dialog.setCancelable(false);
        // With setCancelable(false), the back key and outside touches do not close the dialog. It
        // ends only through Set or this button, whose listener marks the fragment cancelled so the
        // listener reports nothing afterwards.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(android.R.string.cancel),
                         new DateCancelClickListener(this));
        // return created dialog
        return dialog;
    }

}
