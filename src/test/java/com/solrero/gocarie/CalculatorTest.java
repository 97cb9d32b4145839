/*
 * Exercises the main screen's trip calculator: the departure and return pickers, the car choice,
 * the result page and the pricing in AppUtils. Tests set startCalendar and endCalendar directly
 * and then click views, idling the main looper so that posted work and dialog fragments run before
 * the assertions. The helper at builds times on a given day of one fixed month and year with every
 * other field cleared, so durations come out in whole minutes. Prices are read either as text
 * split into whole and decimal parts or from the fields the activity keeps.
 */
package com.solrero.gocarie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solrero.utils.AppUtils;
import com.solrero.utils.TimePickerFragment;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first getTransformation call starts the animation at time 0 and the second lands long
     * past its end, so the alpha returned is the one the view settles on after a selection change.
     */
    private static float alpha(View view) {
        Animation animation = view.getAnimation();
        Transformation t = new Transformation();
        animation.getTransformation(0, t);
        animation.getTransformation(Long.MAX_VALUE / 2, t);
        return t.getAlpha();
    }

    /**
     * Clicks a date or time field and idles the looper so the picker's dialog fragment is shown
     * before the latest dialog is taken.
     */
    private static Dialog open(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Platform date and time picker dialogs extend AlertDialog, so their buttons can be reached
     * through getButton.
     */
    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * clear() zeroes every field before set, so seconds and milliseconds from the current time
     * cannot leak in, and equal arguments give equal millisecond values.
     */
    private static Calendar at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.JUNE, day, hour, minute);
        return calendar;
    }

    /**
     * Sets both ends directly, bypassing the pickers, then presses calculate and idles so the
     * result page or the validation dialog is in place.
     */
    private static void trip(MainActivity activity, Calendar start, Calendar end, String kilometers) {
        activity.startCalendar = start;
        activity.endCalendar = end;
        ((EditText) activity.findViewById(R.id.bt_kilometers)).setText(kilometers);
        activity.findViewById(R.id.bt_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithDepartureNowAndReturnAnHourLater() {
        long now = System.currentTimeMillis();
        MainActivity activity = Launch.main();
        // The departure is cut to a quarter hour: its minutes are divisible by 15, and it lies
        // less than 16 minutes before now.
        assertEquals(0, activity.startCalendar.get(Calendar.MINUTE) % 15);
        assertTrue(now - activity.startCalendar.getTimeInMillis() < 15 * 60000L + 60000L);
        // The return is 3,600,000 ms, exactly one hour, after the departure.
        assertEquals(3600000L, activity.endCalendar.getTimeInMillis() - activity.startCalendar.getTimeInMillis());
        assertEquals(activity.timeFormat.format(activity.startCalendar.getTime()), text(activity, R.id.bt_timein));
        assertEquals(activity.dateFormat.format(activity.startCalendar.getTime()), text(activity, R.id.bt_datein));
        assertEquals(activity.timeFormat.format(activity.endCalendar.getTime()), text(activity, R.id.bt_timeout));
        assertEquals(activity.dateFormat.format(activity.endCalendar.getTime()), text(activity, R.id.bt_dateout));
    }

    @Test
    public void tappingACarSelectsItAndTheChoiceIsKept() {
        MainActivity activity = Launch.main();
        // The city car is selected by default and is shown fully opaque.
        assertEquals(1.0f, alpha(activity.cityCarImage), 0.001f);
        activity.vanCarImage.performClick();
        assertEquals(1.0f, alpha(activity.vanCarImage), 0.001f);
        // An unselected car is dimmed to 0.2 alpha.
        assertEquals(0.2f, alpha(activity.cityCarImage), 0.001f);
        // The choice is saved under "cartype"; the van is type 2.
        assertEquals(2, activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("cartype", 0));

        // A second activity, built fresh, reads the saved type back and dims the other cars again.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, next.carType);
        assertEquals(1.0f, alpha(next.vanCarImage), 0.001f);
        assertEquals(0.2f, alpha(next.tripperCarImage), 0.001f);
    }

    @Test
    public void timePickerOpensOnTheShownTimeAndSetWritesTheQuarterHour() {
        MainActivity activity = Launch.main();
        Dialog dialog = open(activity, R.id.bt_timein);
        TimePicker picker = Launch.find(dialog.getWindow().getDecorView(), TimePicker.class);
        // The picker uses 24-hour mode and opens on the departure's current hour and minute.
        assertTrue(picker.is24HourView());
        assertEquals(activity.startCalendar.get(Calendar.HOUR_OF_DAY), (int) picker.getHour());
        assertEquals(activity.startCalendar.get(Calendar.MINUTE), (int) picker.getMinute());
        assertEquals("Set Time", shadowOf(dialog).getTitle().toString());
        // The calendars are replaced after the dialog is open; Set applies to these values, not to
        // the ones shown when it opened.
        activity.endCalendar = at(10, 9, 0);
        activity.startCalendar = at(10, 8, 0);
        // 23:59 is written as 23:45, because the minute is cut down to its quarter hour: 59
        // becomes 45.
        picker.setHour(23);
        picker.setMinute(59);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("23:45", text(activity, R.id.bt_timein));
        // The departure passed the return, which is pulled to it.
        assertEquals("23:45", text(activity, R.id.bt_timeout));
        // The return was 9:00 on the same day, so it is moved to equal the departure exactly, not
        // to one hour after it.
        assertEquals(at(10, 23, 45).getTimeInMillis(), activity.endCalendar.getTimeInMillis());

        dialog = open(activity, R.id.bt_timeout);
        picker = Launch.find(dialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(5);
        // Cancel leaves the return as it was, even though the picker now shows hour 5.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("23:45", text(activity, R.id.bt_timeout));
        assertEquals(at(10, 23, 45).getTimeInMillis(), activity.endCalendar.getTimeInMillis());
    }

    @Test
    public void datePickerOpensOnTheShownDateWithItsTitleAndSetWritesIt() {
        MainActivity activity = Launch.main();
        activity.startCalendar = at(10, 8, 0);
        activity.endCalendar = at(12, 8, 0);
        Dialog dialog = open(activity, R.id.bt_dateout);
        DatePicker picker = Launch.find(dialog.getWindow().getDecorView(), DatePicker.class);
        // The return picker opens on the return's day, 12, not on the departure's.
        assertEquals(12, picker.getDayOfMonth());
        picker.updateDate(2026, Calendar.JULY, 3);
        // The dialog title follows the picked date before Set is pressed.
        assertEquals("Fri, 03 Jul 2026", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("03/Jul/2026", text(activity, R.id.bt_dateout));
        // Changing the return leaves the departure's day alone.
        assertEquals(10, activity.startCalendar.get(Calendar.DAY_OF_MONTH));

        dialog = open(activity, R.id.bt_datein);
        picker = Launch.find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(2026, Calendar.AUGUST, 1);
        // After a cancel, the departure keeps day 10 although the picker showed another date.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(10, activity.startCalendar.get(Calendar.DAY_OF_MONTH));

        dialog = open(activity, R.id.bt_datein);
        picker = Launch.find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(2026, Calendar.AUGUST, 1);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("01/Aug/2026", text(activity, R.id.bt_datein));
        // The new departure passed the return, so the return is moved to the same date.
        assertEquals("01/Aug/2026", text(activity, R.id.bt_dateout));
    }

    @Test
    public void aPickerOpenWhenTheScreenTurnsIsBuiltOnTheNewScreenAndLetGoWhenItCloses() {
        // setup runs create, start and resume; recreate then rebuilds the activity as a
        // configuration change does, and the fragment manager restores the open dialog under its
        // tag.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int button : new int[] {R.id.bt_datein, R.id.bt_timein}) {
            open(controller.get(), button);
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog_tag")).getDialog();
            Context context = dialog.getContext();
            // Unwraps context wrappers until an activity is reached; it must be the new instance,
            // not the one recreate destroyed.
            while (!(context instanceof MainActivity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            assertSame(controller.get(), context);
            // Cancel closes the restored dialog, so the next round of the loop starts with none
            // open.
            press(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        open(controller.get(), R.id.bt_timein);
        // Destroying the screen while a time picker is open must clear the picker's static
        // callback.
        controller.pause().stop().destroy();
        assertNull(TimePickerFragment.callback);
    }

    @Test
    public void calculateShowsTheResultPageAndBackReturns() {
        MainActivity activity = Launch.main();
        // Cleared so that entry 0 of the Analytics log below is the one written by this
        // calculation.
        ShadowLog.clear();
        trip(activity, at(10, 10, 0), at(11, 12, 30), "50");
        // Child 1 of the flipper is the result page.
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
        assertEquals("10/Jun/2026", text(activity, R.id.result_tv_datein));
        assertEquals("12:30", text(activity, R.id.result_tv_timeout));
        // Day 10 at 10:00 to day 11 at 12:30 is 26.5 h: one day, two hours and thirty minutes.
        assertEquals("1d 2h 30m", text(activity, R.id.result_tv_expectedtime));
        assertEquals("50 Kms", text(activity, R.id.result_tv_kms));
        // 40 + 2.5 h by day at 4.99, and 10 km at 0.35 plus 18.
        assertEquals("52", text(activity, R.id.result_tv_timecost_ent));
        assertEquals(".47", text(activity, R.id.result_tv_timecost_dec));
        assertEquals("21", text(activity, R.id.result_tv_distance_ent));
        assertEquals(".50", text(activity, R.id.result_tv_distance_dec));
        assertEquals("73", text(activity, R.id.result_tv_totalcost_ent));
        assertEquals(".97", text(activity, R.id.result_tv_totalcost_dec));
        // No car was picked, so the result shows the default city car.
        assertEquals(R.drawable.car_city, shadowOf(activity.resultCarTypeImage.getDrawable()).getCreatedFromResId());
        assertEquals("Back", text(activity, R.id.bt_calculate));
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("CALCULATION"));

        // On the result page the same button goes back to the calculator.
        activity.findViewById(R.id.bt_calculate).performClick();
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
        assertEquals("Calculate", text(activity, R.id.bt_calculate));
    }

    @Test
    public void aReturnUnderAnHourShowsTheValidationDialog() {
        MainActivity activity = Launch.main();
        // 59 minutes is one short of the one-hour minimum.
        trip(activity, at(10, 10, 0), at(10, 10, 59), "5");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_validation_content), shadowOf(dialog).getMessage().toString());
        // The dialog has only an OK button; the negative button is hidden.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The calculator page stays in place and the button keeps its label.
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
        assertEquals("Calculate", text(activity, R.id.bt_calculate));
    }

    @Test
    public void emptyOrNonNumericKilometresCountAsZero() {
        MainActivity activity = Launch.main();
        trip(activity, at(10, 10, 0), at(10, 12, 0), "");
        // The unit stays singular for 0 and 1 km, while 50 km above shows "Kms".
        assertEquals("0 Km", text(activity, R.id.result_tv_kms));
        assertEquals(0f, activity.distanceCost, 0f);
        ((EditText) activity.findViewById(R.id.bt_kilometers)).setText("ten");
        // Text that is not a number counts as 0 rather than throwing.
        assertEquals(0, activity.getKilometers());
    }

    @Test
    public void distanceIsPricedInTwoBands() {
        MainActivity activity = Launch.main();
        // The first band is 0.45 per km up to 40 km, so 1 km costs 0.45 and 40 km costs 18.00; the
        // second band adds 0.35 per km beyond that, so 41 km gives 18.35.
        trip(activity, at(10, 10, 0), at(10, 12, 0), "1");
        assertEquals("1 Km", text(activity, R.id.result_tv_kms));
        assertEquals(0.45f, activity.distanceCost, 0.001f);
        trip(activity, at(10, 10, 0), at(10, 12, 0), "40");
        assertEquals(18.0f, activity.distanceCost, 0.001f);
        trip(activity, at(10, 10, 0), at(10, 12, 0), "41");
        assertEquals(18.35f, activity.distanceCost, 0.001f);
    }

    @Test
    public void aReturnExactlyOneHourAfterTheDepartureIsEnough() {
        MainActivity activity = Launch.main();
        activity.startCalendar = at(10, 10, 0);
        activity.endCalendar = at(10, 11, 0);
        // Exactly 60 minutes passes, so the minimum of one hour is inclusive; a return before the
        // departure fails.
        assertTrue(MainActivity.hasMinimumDuration(activity));
        activity.endCalendar = at(10, 9, 0);
        assertFalse(MainActivity.hasMinimumDuration(activity));
    }

    @Test
    public void formatDurationShowsDaysOnlyWhenThereAreAny() {
        assertEquals("1d 2h 30m", MainActivity.formatDuration(at(10, 10, 0), at(11, 12, 30)));
        // Under a day, the days part is left out.
        assertEquals("23h 45m", MainActivity.formatDuration(at(10, 0, 0), at(10, 23, 45)));
    }

    @Test
    public void parkingFeePricesEachPartOfTheDay() {
        // Same day by day, by night, and from night into day.
        assertEquals(9.98f, AppUtils.parkingFee(at(10, 10, 0), at(10, 12, 0), 0), 0.001f);
        // Car type 1 by night: 3 h for 8.97, which is 2.99 an hour.
        assertEquals(8.97f, AppUtils.parkingFee(at(10, 2, 0), at(10, 5, 0), 1), 0.001f);
        // Type 0 from 6:00 to 10:00 costs the same 14.96 as the midnight case below, two hours by
        // day at 4.99 plus two by night at 2.49.
        assertEquals(14.96f, AppUtils.parkingFee(at(10, 6, 0), at(10, 10, 0), 0), 0.001f);
        // Across midnight: two hours by day, two by night.
        assertEquals(14.96f, AppUtils.parkingFee(at(10, 22, 0), at(11, 2, 0), 0), 0.001f);
        // The same four hours as above, priced higher for car type 2.
        assertEquals(17.96f, AppUtils.parkingFee(at(10, 22, 0), at(11, 2, 0), 2), 0.001f);
        // Two full days at the day rate, then three hours by day.
        assertEquals(94.97f, AppUtils.parkingFee(at(10, 10, 0), at(12, 13, 0), 0), 0.001f);
        // Type 0 gives 2 × 40 + 3 × 4.99 = 94.97; type 1's 117.97 matches 2 × 50 + 3 × 5.99.
        assertEquals(117.97f, AppUtils.parkingFee(at(10, 10, 0), at(12, 13, 0), 1), 0.001f);
        // Exactly one day leaves no remainder, so only the daily 40 is charged.
        assertEquals(40f, AppUtils.parkingFee(at(10, 10, 0), at(11, 10, 0), 0), 0.001f);
    }

    @Test
    public void parkingFeeCapsTheRemainderPerCarType() {
        // Fourteen hours by day would be 14 × 4.99 = 69.86, but for type 0 the remainder is capped
        // at 40.
        assertEquals(40f, AppUtils.parkingFee(at(10, 9, 0), at(10, 23, 0), 0), 0.001f);
        // Types 1 and 2 are capped at 50.
        assertEquals(50f, AppUtils.parkingFee(at(10, 9, 0), at(10, 23, 0), 1), 0.001f);
        assertEquals(50f, AppUtils.parkingFee(at(10, 9, 0), at(10, 23, 0), 2), 0.001f);
        // Both spans last 20 hours, one from afternoon into the next morning and one from 6:00 to
        // 2:00 the next day, and both reach the cap of 40.
        assertEquals(40f, AppUtils.parkingFee(at(10, 14, 0), at(11, 10, 0), 0), 0.001f);
        assertEquals(40f, AppUtils.parkingFee(at(10, 6, 0), at(11, 2, 0), 0), 0.001f);
    }

    @Test
    public void roundPriceKeepsTwoDecimalsInAnyLocale() {
        Locale locale = Locale.getDefault();
        try {
            // Rounded to two decimals; 2.5 stays 2.5.
            assertEquals(3.14f, AppUtils.roundPrice(3.14159f), 0f);
            assertEquals(2.5f, AppUtils.roundPrice(2.5f), 0f);
            // The German locale writes a comma as the decimal separator, and the rounded value
            // must still be 1234.57.
            Locale.setDefault(Locale.GERMANY);
            assertEquals(1234.57f, AppUtils.roundPrice(1234.567f), 0f);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
