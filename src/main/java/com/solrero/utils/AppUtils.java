/*
 * Static helpers for parking fees, reading the stored bases JSON file, copying streams and sending
 * analytics hits. parkingFee charges a flat amount for each whole 24-hour block and hands the rest
 * to periodFee. periodFee splits that rest at midnight and 8:00, prices each piece by the hour
 * with hoursBetween, rounds it with roundPrice, then caps the sum. readBasesJson reads through
 * readStream, and both analytics methods get the tracker from the Globals application object.
 */
package com.solrero.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public final class AppUtils {
    /**
     * Rounds to at most two decimals by formatting with the pattern ###.## and parsing the text
     * back, so 12.3456 gives 12.35 and 2.50 gives 2.5. The separators are fixed to '.' and ',' so
     * Float.valueOf can parse the text under any default locale.
     */
    public static float roundPrice(float price) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(',');
        return Float.valueOf(new DecimalFormat("###.##", otherSymbols).format(price));
    }

    private static float hoursBetween(long start, long end) {
        // Converts the millisecond span to hours in float arithmetic and keeps the remainder
        // modulo 24. For example, 5,400,000 ms gives 1.5 and a 26-hour span gives 2, while a
        // negative span gives a negative result.
        return (float) ((end - start) / (1000.0F * 60F * 60F) % 24L);
    }

    public static float parkingFee(Calendar timeFrom, Calendar timeTo, int kind) {
        float totalFee = 0.0F;
        // The fresh Calendar copies carry only the instants, in the default time zone, so shifting
        // localTimeFrom below leaves the caller's timeFrom untouched.
        Calendar localTimeFrom = Calendar.getInstance();
        Calendar localTimeTo = Calendar.getInstance();
        localTimeFrom.setTimeInMillis(timeFrom.getTimeInMillis());
        localTimeTo.setTimeInMillis(timeTo.getTimeInMillis());
        long beginTime = localTimeFrom.getTimeInMillis();
        long endTime = localTimeTo.getTimeInMillis();
        // 86,400,000 ms is 24 hours, so a span of exactly one day already takes the whole-day
        // branch.
        boolean diffLessThanDay = (endTime - beginTime < 86400000L);
        int days;
        if (diffLessThanDay == false) {
            days = (int) ((endTime - beginTime) / 8.64E07F); //Calculates number of full days
            // Each whole day costs 40 for kind 0 and 50 for kinds 1 and 2. For example, a 50-hour
            // span with kind 0 gives days = 2, so 80 here plus periodFee for the last 2 hours.
            if (kind == 0)
                totalFee = totalFee + 40 * days;
            if (kind == 1)
                totalFee = totalFee + 50 * days;
            if (kind == 2)
                totalFee = totalFee + 50 * days;
            // Moves the start forward by the billed days, so periodFee prices only the leftover
            // part, which is under 24 hours.
            localTimeFrom.setTimeInMillis(beginTime + days * 86400000L);
            totalFee = totalFee + periodFee(localTimeFrom, localTimeTo, kind);
        } else {
            totalFee = totalFee + periodFee(localTimeFrom, localTimeTo, kind);
        }
        return totalFee;
    }

    public static String readBasesJson(Context context) {
        String basesJson = "";

        try {
            // openFileInput reads from the app's private files. A missing file raises
            // FileNotFoundException, which is an IOException, so the method then returns an empty
            // string.
            InputStream stream = context.openFileInput("basesjson");
            basesJson = readStream(stream);
            stream.close();
        } catch (IOException exception) {
            exception.printStackTrace();
            basesJson = "";
        }
        return basesJson;

    }

    /**
     * Reads the whole stream as UTF-8 text in 1024-char chunks and closes it in the finally block
     * even when reading fails. A null stream gives an empty string.
     */
    private static String readStream(InputStream stream) throws IOException {
        StringWriter writer = new StringWriter();
        String theString = "";
        if (stream != null) {
            char[] buffer = new char[1024];
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                while (true) {
                    int count = reader.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    writer.write(buffer, 0, count);
                }
            } finally {
                stream.close();
            }
            theString = writer.toString();
        }
        return theString;
    }

    public static void sendScreenView(Context context, String screen) {

        // The application context must be a Globals instance, or this cast throws
        // ClassCastException; sendEvent has the same requirement.
        com.google.android.gms.analytics.l tracker = ((Globals) context.getApplicationContext()).getTracker(TrackerKind.CLIENT_TRACKER);
        tracker.a(true);
        tracker.a(screen);
        tracker.a(new com.google.android.gms.analytics.f().a());
    }

    public static void sendEvent(Context context, String category, String action, String label) {

        com.google.android.gms.analytics.l tracker = ((Globals) context.getApplicationContext()).getTracker(TrackerKind.CLIENT_TRACKER);
        tracker.a(true);
        tracker.a(new com.google.android.gms.analytics.g().a(category).b(action).c(label).b().a());
    }

    /**
     * Copies bytes in 1 KB chunks until read returns -1 and neither flushes nor closes either
     * stream, so both stay the caller's to close.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        while (true) {
            int count = input.read(buffer);
            if (count == -1)
                break;
            output.write(buffer, 0, count);
        }
    }

    /**
     * Prices a span under one day with two hourly bands: before 8:00 at 2.49 for kind 0 or 2.99
     * for other kinds, and from 8:00 at 4.99 or 5.99. Each piece is rounded by roundPrice before
     * it is added. The case is chosen from the day of month and the start and end hours, and a
     * combination that no branch matches leaves the fee at 0.
     */
    private static float periodFee(Calendar timeFrom, Calendar timeTo, int kind) {
        float totalFee = 0.0F;

        long beginTime = timeFrom.getTimeInMillis();
        long endTime = timeTo.getTimeInMillis();
        if (timeFrom.get(Calendar.DAY_OF_MONTH) != timeTo.get(Calendar.DAY_OF_MONTH)) { //If we have different day number
            if ((timeFrom.get(Calendar.HOUR_OF_DAY) >= 8) && (timeFrom.get(Calendar.HOUR_OF_DAY) <= 23) && (timeTo.get(Calendar.HOUR_OF_DAY) < 8)) {
                //Click In is after 8:00 and Click Out is between next midnight and next 8:00
                Calendar localClickMidnight = Calendar.getInstance();
                localClickMidnight.setTimeInMillis(beginTime);
                // Adding a day before zeroing the hour targets the midnight that ends the start
                // day, not the one that begins it.
                localClickMidnight.add(Calendar.DAY_OF_MONTH, 1);
                localClickMidnight.set(Calendar.HOUR_OF_DAY, 0);
                localClickMidnight.set(Calendar.MINUTE, 0);
                localClickMidnight.set(Calendar.SECOND, 0);
                long clickMidnight = localClickMidnight.getTimeInMillis();
                // For example, kind 0 from 22:00 to 02:00 gives 2 × 4.99 = 9.98 before midnight
                // plus 2 × 2.49 = 4.98 after it, a total of 14.96.
                if (kind == 0)
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, clickMidnight) * 4.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(clickMidnight, endTime) * 2.49F);
                else
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, clickMidnight) * 5.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(clickMidnight, endTime) * 2.99F);
            } else if ((timeFrom.get(Calendar.HOUR_OF_DAY) >= 0) && (timeFrom.get(Calendar.HOUR_OF_DAY) < 8) && (timeTo.get(Calendar.HOUR_OF_DAY) >= 0) && (timeTo.get(Calendar.HOUR_OF_DAY) < 8)) {
                //Click In is between midnight and 8:00 and Click Out is between midnight and 8:00
                Calendar localUntilNextEight = Calendar.getInstance();
                localUntilNextEight.setTimeInMillis(beginTime);
                localUntilNextEight.set(Calendar.HOUR_OF_DAY, 8);
                localUntilNextEight.set(Calendar.MINUTE, 0);
                localUntilNextEight.set(Calendar.SECOND, 0);
                // nextEight is 8:00 on the start's day, and midnightClick below is the midnight
                // that opens the end's day, which gives three pieces.
                long nextEight = localUntilNextEight.getTimeInMillis();
                Calendar localMidnight = Calendar.getInstance();
                localMidnight.setTimeInMillis(endTime);
                localMidnight.set(Calendar.HOUR_OF_DAY, 0);
                localMidnight.set(Calendar.MINUTE, 0);
                localMidnight.set(Calendar.SECOND, 0);
                long midnightClick = localMidnight.getTimeInMillis();
                // For example, kind 0 from 06:00 to 03:00 the next day gives 4.98 + 16 × 4.99 =
                // 79.84 + 7.47, a sum of 92.29 that the cap below cuts to 40.
                if (kind == 0)
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, nextEight) * 2.49F) + AppUtils.roundPrice(AppUtils.hoursBetween(nextEight, midnightClick) * 4.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(midnightClick, endTime) * 2.49F);
                else
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, nextEight) * 2.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(nextEight, midnightClick) * 5.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(midnightClick, endTime) * 2.99F);
            } else if ((timeFrom.get(Calendar.HOUR_OF_DAY) >= 8) && (timeTo.get(Calendar.HOUR_OF_DAY) <= 23) && (timeTo.get(Calendar.HOUR_OF_DAY) >= 8) && (timeTo.get(Calendar.HOUR_OF_DAY) <= 23)) {
                //Click In is after 8:00 and Click Out is after 8:00 of a later day
                Calendar localClickMidnight = Calendar.getInstance();
                localClickMidnight.setTimeInMillis(beginTime);
                localClickMidnight.add(Calendar.DAY_OF_MONTH, 1);
                localClickMidnight.set(Calendar.HOUR_OF_DAY, 0);
                localClickMidnight.set(Calendar.MINUTE, 0);
                localClickMidnight.set(Calendar.SECOND, 0);
                long clickMidnight = localClickMidnight.getTimeInMillis();
                Calendar localUntilNextEight = Calendar.getInstance();
                localUntilNextEight.setTimeInMillis(endTime);
                localUntilNextEight.set(Calendar.HOUR_OF_DAY, 8);
                localUntilNextEight.set(Calendar.MINUTE, 0);
                localUntilNextEight.set(Calendar.SECOND, 0);
                long nextEight = localUntilNextEight.getTimeInMillis();
                // The pieces run from the start to the following midnight, from there to 8:00 on
                // the end's day, and from 8:00 to the end. For example, kind 1 from 20:00 to 10:00
                // the next day gives 23.96 + 23.92 + 11.98 = 59.86, capped to 50.
                if (kind == 0)
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, clickMidnight) * 4.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(clickMidnight, nextEight) * 2.49F) + AppUtils.roundPrice(AppUtils.hoursBetween(nextEight, endTime) * 4.99F);
                else
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, clickMidnight) * 5.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(clickMidnight, nextEight) * 2.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(nextEight, endTime) * 5.99F);
            }
        } else { //If we have the same day number
            // The end test is <= 8, so an end inside the 8:00 hour, such as 08:30, falls into this
            // branch and the whole span is billed at the lower band.
            if ((timeFrom.get(Calendar.HOUR_OF_DAY) >= 0) && (timeFrom.get(Calendar.HOUR_OF_DAY) < 8) && (timeTo.get(Calendar.HOUR_OF_DAY) <= 8)) {
                //We have Click In and Click Out between midnight and 8:00
                if (kind == 0)
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, endTime) * 2.49F);
                else
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, endTime) * 2.99F);
            } else if ((timeFrom.get(Calendar.HOUR_OF_DAY) >= 0) && (timeFrom.get(Calendar.HOUR_OF_DAY) < 8) && (timeTo.get(Calendar.HOUR_OF_DAY) >= 8)) {
                //Click In is between midnight and 8:00 and Click Out is after 8:00
                Calendar localUntilEightTo = Calendar.getInstance();
                localUntilEightTo.setTimeInMillis(beginTime);
                localUntilEightTo.set(Calendar.HOUR_OF_DAY, 8);
                localUntilEightTo.set(Calendar.MINUTE, 0);
                localUntilEightTo.set(Calendar.SECOND, 0);
                long eightClick = localUntilEightTo.getTimeInMillis();
                // Splits at 8:00 on the start day. For example, kind 0 from 06:00 to 10:00 gives 2
                // × 2.49 = 4.98 plus 2 × 4.99 = 9.98, a total of 14.96.
                if (kind == 0)
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, eightClick) * 2.49F) + AppUtils.roundPrice(AppUtils.hoursBetween(eightClick, endTime) * 4.99F);
                else
                    totalFee += AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, eightClick) * 2.99F) + AppUtils.roundPrice(AppUtils.hoursBetween(eightClick, endTime) * 5.99F);
            } else if ((timeFrom.get(Calendar.HOUR_OF_DAY) >= 8) && (timeTo.get(Calendar.HOUR_OF_DAY) <= 23)) {
                //We have Click In and Click Out after 8:00
                if (kind == 0)
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, endTime) * 4.99F);
                else
                    totalFee = totalFee + AppUtils.roundPrice(AppUtils.hoursBetween(beginTime, endTime) * 5.99F);
            }
        }
        // Caps the fee at 40 for kind 0 and at 50 for kinds 1 and 2, and leaves other kinds
        // uncapped. parkingFee adds this capped remainder to its whole-day charge.
        if (kind == 0) {
            if (totalFee > 40.0F)
                totalFee = 40.0F;
        } else if (kind == 1) {
            if (totalFee > 50.0F)
                totalFee = 50.0F;
        } else if (kind == 2) if (totalFee > 50.0F)
            totalFee = 50.0F;
        return totalFee;
    }

}
