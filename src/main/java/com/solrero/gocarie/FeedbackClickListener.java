/*
 * Logs a feedback click, then opens a chooser of apps that can send an email to the feedback
 * address with a preset subject.
 */
package com.solrero.gocarie;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrero.utils.AppUtils;

final class FeedbackClickListener implements View.OnClickListener {

    final AboutActivity activity;

    FeedbackClickListener(AboutActivity about) {
        activity = about;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.sendEvent(activity.getBaseContext(), "BUTTON CLICK", "CLICK FEEDBACK", "");
        // ACTION_SENDTO with a mailto URI offers only email handlers, not every sharing target.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@app.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback about GoCar App");
        activity.startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
    }
}
