/*
 * Shows a static screen from the whattodo layout with no title bar, and on back opens the tab home
 * screen.
 */
package com.BELRORO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class Whattodo extends Activity {
	
	
	ImageView iv = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whattodo);
	}
	
	@Override
	public void onBackPressed() {
		Intent intenthome = new Intent(this, Tab_HomeScreen.class);
		startActivity(intenthome);
		// Finishing after the start keeps this screen off the back stack.
		this.finish();
	}

}
