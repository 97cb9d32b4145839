/*
 * Base activity for the app's screens, giving them shared dialogs and a shared action-bar menu.
 * The show methods put date, time or message dialogs on screen as non-cancelable fragments through
 * the support fragment manager. The date and time callbacks are empty here and are left for
 * subclasses to override. A menu selection either finishes the screen or starts the about or map
 * screen, each with the same transition animation.
 */
package com.solrero.gocarie;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solrero.utils.DatePickerFragment;
import com.solrero.utils.DateSetCallback;
import com.solrero.utils.OnRetryConnection;
import com.solrero.utils.RetryDialogFragment;
import com.solrero.utils.TimePickerFragment;
import com.solrero.utils.TimeSetCallback;

import java.util.Calendar;

public class ConnFragmentActivity extends SherlockFragmentActivity
		implements TimeSetCallback,OnRetryConnection,DateSetCallback {
	/**
	 * The date and time pickers both register under this one tag.
	 */
	private String dialogTag = "dialog_tag";
	private boolean dialogShown = false;
	
	public final void showDateDialog(Context con,Calendar date){
		DialogFragment dialog = DatePickerFragment.newInstance(con,date);
		// Being non-cancelable, back presses and touches outside the dialog do not dismiss it.
		dialog.setCancelable(false);
		dialog.show(getSupportFragmentManager(), dialogTag);
	}
	
	public final void showTimeDialog(Context con,Calendar date){
	
		TimePickerFragment dialog = TimePickerFragment.newInstance(con, date);
		dialog.setCancelable(false);
		dialog.show(getSupportFragmentManager(), dialogTag);
	}

	public final void showMessageDialog(String title,String message) {
		DialogFragment dialog = RetryDialogFragment.newInstance(title,message);
		dialog.setCancelable(false);
		// Tagged with its title instead of the shared tag, so message dialogs with different
		// titles get different tags.
		dialog.show(getSupportFragmentManager(), title);
	}
	@Override
	public void onTimeSet(int hourOfDay,int minute) {
	}
	@Override
	public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		
		// Returns the superclass's answer; AboutActivity overrides this method without calling it.
		return super.onCreateOptionsMenu(menu);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Up just closes the current screen rather than starting a parent activity.
			finish();
			overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
            return true;
		case (R.id.action_about):
			startActivity(new Intent(this,AboutActivity.class));
			overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
	
			return true;
		case (R.id.action_map):
			startActivity(new Intent(this,MapActivity.class));
			overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
	
			return true;
		default:
			// Items not handled here go to the superclass.
			return super.onOptionsItemSelected(menuItem);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	
}
