/*
 * Handles an HTML page fetched for the map detail screen. It takes the paragraphs that follow a
 * "Position" heading inside each ".entry-content" block and shows them in the activity's
 * positionView, hides view_bottom and fades the text in. When the result is null, or no such
 * paragraphs are found, positionView shows the mapdet_pos_notaval string instead.
 */
package com.solrero.gocarie;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

final class PositionCallback extends AjaxCallback {
    final MapDetailActivity activity;

    PositionCallback(MapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String key, Object result, AjaxStatus status) {
        // The request must deliver a String, because any other result type throws
        // ClassCastException here.
        String html = (String) result;
        if (html != null) {
            String positionText = "";
            for (Element element : Jsoup.parse(html).select(".entry-content")) {
                for (int i = 0; i < element.children().size(); i++) {
                    if (!element.children().get(i).text().equals("Position")) {
                        continue;
                    }
                    // Collect the paragraphs that follow the "Position" heading
                    for (i++; i < element.children().size() && element.children().get(i).tagName().equals("p"); i++) {
                        positionText += element.children().get(i).text() + "\n\n";
                    }
                }
            }
            if (positionText.length() > 0) {
                this.activity.positionView.setText(positionText);
                this.activity.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                MapDetailActivity.fadeIn(this.activity.positionView);
            } else {
                this.activity.positionView.setText(this.activity.getResources().getString(R.string.mapdet_pos_notaval));
            }
        } else {
            this.activity.positionView.setText(this.activity.getResources().getString(R.string.mapdet_pos_notaval));
        }
    }
}
