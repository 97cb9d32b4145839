/*
 * Handles the JSON array returned for the base list. When its text differs from
 * activity.jsonResponse, it reloads the bases into MainActivity, publishes them through the
 * application's Globals object and writes the text to the private file "basesjson". A null result
 * or an identical response changes nothing. Write errors are caught and ignored, so the display
 * can update even when the file does not.
 */
package com.solrero.gocarie;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solrero.utils.Globals;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;

final class BasesJsonCallback extends AjaxCallback {

    final MainActivity activity;

    BasesJsonCallback(MainActivity main) {
        super();
        activity = main;
    }

    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        JSONArray jsonArray = (JSONArray) json;
        if (jsonArray != null) {
            try {
                String res = jsonArray.toString();
                // Comparing the serialized text skips the reload and the rewrite when the response
                // is unchanged.
                if (!res.equals(activity.jsonResponse)) {
                    activity.loadGobases(jsonArray);
                    ((Globals) activity.getApplication()).setItems(activity.gobases);
                    OutputStreamWriter outputStreamWriter = null;
                    try {
                        // MODE_PRIVATE replaces the file rather than appending to it, so the file
                        // holds only the latest response text.
                        outputStreamWriter = new OutputStreamWriter(activity.openFileOutput("basesjson", Context.MODE_PRIVATE));
                        outputStreamWriter.write(res);

                    } catch (IOException e) {
                    } finally {
                        // The writer is null here if openFileOutput threw, so only an opened
                        // stream is closed, even after a failed write.
                        if (outputStreamWriter != null) {
                            try {
                                outputStreamWriter.close();
                            } catch (IOException e) {
                                //Ignore
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
