/*
 * Runs three MainActivity steps off the main thread, in this order: copyBasesJson, requestGobases,
 * then loadStoredGobases. The returned string is ignored because onPostExecute does nothing.
 */
package com.solrero.gocarie;

import android.os.AsyncTask;

final class DataLoadTask extends AsyncTask {

    final MainActivity activity;

    DataLoadTask(MainActivity main) {
        activity = main;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        MainActivity.copyBasesJson(activity);
        MainActivity.requestGobases(activity);
        MainActivity.loadStoredGobases(activity);
        return "Executed";
    }

    @Override
    protected final void onPostExecute(Object obj) {
    }
}
