package com.solrero.utils;

/**
 * CallBack for setting Date
 * 
 */
public interface DateSetCallback {

    /**
     * The month is zero-based as in Calendar.MONTH. This is called at most once per fragment and
     * never after Cancel.
     */
    public void onDateSet(int year, int month, int day);
}
