/*
 * Shows the app's about screen: it builds the page, gives each label its font, makes the feedback
 * and rate labels clickable, and logs a screen view on every resume. It reuses the base activity's
 * menu handling but hides the map and settings entries.
 */
package com.solrero.gocarie;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.solrero.utils.AppUtils;
import com.solrero.utils.TypefaceLoader;

public class AboutActivity extends ConnFragmentActivity{
	/**
	 * Singleton font provider, fetched once in onCreate and asked for each typeface by its font
	 * file name.
	 */
	private TypefaceLoader fontManager;
	@Override
	public void finish() {
		super.finish();

		// Uses the same animation pair that the base class plays for menu navigation, so every
		// close that goes through finish() looks the same.
		overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// The up arrow is handled by the base class, which finishes this activity when
		// android.R.id.home is selected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
			TextView feedBack = (TextView)findViewById(R.id.about_bt_feedback);
			TextView rate = (TextView)findViewById(R.id.about_bt_rate);
			TextView design = (TextView)findViewById(R.id.about_lbl_design);
			TextView email = (TextView)findViewById(R.id.about_email);
			TextView disclaimer = (TextView)findViewById(R.id.about_disclaimer);
		
			fontManager = TypefaceLoader.getInstance();
		
		feedBack.setTypeface(fontManager.getTypeface(getBaseContext(),"Roboto-Thin.ttf"));
		rate.setTypeface(fontManager.getTypeface(getBaseContext(),"Roboto-Thin.ttf"));
		
		design.setTypeface(fontManager.getTypeface(getBaseContext(),"Roboto-Bold.ttf"));
		
		email.setTypeface(fontManager.getTypeface(getBaseContext(),"RobotoCondensed-Regular.ttf"));
		
		disclaimer.setTypeface(fontManager.getTypeface(getBaseContext(),"Roboto-Light.ttf"));
		feedBack.setOnClickListener(new FeedbackClickListener(this));
		rate.setOnClickListener(new RateAppClickListener(this));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		// Does not call the base version, so the shared main menu is inflated only once; the two
		// entries are hidden on this screen.
		menu.findItem(R.id.action_map).setVisible(false);
		menu.findItem(R.id.action_settings).setVisible(false);
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not just on creation, so each visit to this
		// screen is reported as ABOUT.
		AppUtils.sendScreenView(getBaseContext(), "ABOUT");
	}
}
