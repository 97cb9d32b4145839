/*
 * Negative button of MapActivity's Play Services dialog. It dismisses the dialog and closes the
 * activity without the exit animation.
 */
package com.solrero.gocarie;

import android.content.DialogInterface;

final class DismissAndExitListener implements DialogInterface.OnClickListener {

    final MapActivity activity;

    DismissAndExitListener(MapActivity map) {
        activity = map;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishWithoutTransition();
        // Passing 0, 0 right after finishing suppresses the window animation.
        activity.overridePendingTransition(0, 0);
    }
}
