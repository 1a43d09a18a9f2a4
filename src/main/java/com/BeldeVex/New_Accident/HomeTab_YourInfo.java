/*
 * Asks TabBarView for the main TabView and renders it as this screen's content. Only after that
 * does it look up the nine form fields and fill them from shared_yourinfo, which happens once per
 * onCreate. Typed values stay in the EditTexts until save() commits them in one batch, so a screen
 * reading the prefs sees only what was last saved. Both Done and Back go to the home tabs and
 * finish this screen; neither returns to the tab it came from.
 */
package com.BeldeVex.New_Accident;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.BeldeVex.Tabs.TabBarView;
import com.BeldeVex.Tabs.TabHostProvider;
import com.BeldeVex.Tabs.TabView;
import com.BELRORO.R;
import com.BELRORO.Tab_HomeScreen;

/**
 * Fourth tab of the report (render index 3): your own and your vehicle's details, kept in
 * "shared_yourinfo" under the keys that TabView's mail reads. Fields are written on Done, on
 * email and on every pause.
 */
public class HomeTab_YourInfo extends Activity
{
	private TabHostProvider tabProvider = null;
	private TabView tabView = null;

	public SharedPreferences shared_yourinfo = null;

	EditText ed_firstname = null;
	EditText ed_lastname = null;
	EditText ed_licensenum = null;
	EditText ed_state = null;
	EditText ed_phone = null;
	EditText ed_email = null;
	EditText ed_licenseplate = null;
	EditText ed_vehiclemake = null;
	EditText ed_vehiclemodel = null;

	Button btn_done = null;
	Button btn_email = null;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The full-screen flag and the no-title request both have to come before setContentView,
		// or requestWindowFeature throws.
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,	LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when the form opens, even though the first field takes
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		tabProvider = new TabBarView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.tab_fourth_yourinfo);

		// findViewById below finds the form fields only once this rendered view is the content;
		// called earlier, it would return null.
		setContentView(tabView.render(3));

		// The same file name and keys are used by save() and by the mail, so renaming a key here
		// breaks both the reload and the mail body.
		shared_yourinfo = getSharedPreferences("shared_yourinfo", Context.MODE_PRIVATE);

		ed_firstname = (EditText)findViewById(R.id.EditText_firstname);
		ed_lastname = (EditText)findViewById(R.id.EditText_lastname);
		ed_licensenum = (EditText)findViewById(R.id.EditText_licensenum);
		ed_state = (EditText)findViewById(R.id.EditText_state);
		ed_phone = (EditText)findViewById(R.id.EditText_Phonenum);
		ed_email = (EditText)findViewById(R.id.EditText_email);
		ed_licenseplate = (EditText)findViewById(R.id.EditText_licensePlate);
		ed_vehiclemake = (EditText)findViewById(R.id.EditText_vehiclemake);
		ed_vehiclemodel = (EditText)findViewById(R.id.EditText_vehiclemodel);

		btn_done = (Button)findViewById(R.id.Done1);
		btn_email = (Button)findViewById(R.id.Button_email);

		// A missing key gives an empty string, so a first report opens with blank fields rather
		// than null text.
		ed_firstname.setText(shared_yourinfo.getString("firstname",""));
		ed_lastname.setText(shared_yourinfo.getString("lastname",""));
		ed_licensenum.setText(shared_yourinfo.getString("licenseno",""));
		ed_state.setText(shared_yourinfo.getString("state",""));
		ed_phone.setText(shared_yourinfo.getString("phone",""));
		ed_email.setText(shared_yourinfo.getString("emailid",""));
		ed_licenseplate.setText(shared_yourinfo.getString("licenseplate",""));
		ed_vehiclemake.setText(shared_yourinfo.getString("vehiclemake",""));
		ed_vehiclemodel.setText(shared_yourinfo.getString("vehiclemodel",""));

		btn_done.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// The fields are saved before the home tabs start. finish() then takes this screen
				// off the stack, and the onPause that follows writes the same values again.
				save();
				Intent intenthome = new Intent(HomeTab_YourInfo.this, Tab_HomeScreen.class);
				startActivity(intenthome);
				finish();
			}
		});

		// Mails the report as the tab bar's "Email to Law Firm" button does.
		btn_email.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Saving first matters: the mail reads shared_yourinfo, and performClick runs its
				// listener at once, so values still only in the fields would be missing from the
				// body.
				save();
				tabView.btn_mail.performClick();
			}
		});
	}

	/**
	 * Writes every field under the keys that the mail body reads.
	 */
	void save()
	{
		// commit() writes synchronously, so a read right after save() sees these values. An empty
		// field is stored as an empty string.
		SharedPreferences.Editor prefsEditor1 = shared_yourinfo.edit();
		prefsEditor1.putString("firstname", ed_firstname.getText().toString());
		prefsEditor1.putString("lastname", ed_lastname.getText().toString());
		prefsEditor1.putString("licenseno", ed_licensenum.getText().toString());
		prefsEditor1.putString("state", ed_state.getText().toString());
		prefsEditor1.putString("phone", ed_phone.getText().toString());
		prefsEditor1.putString("emailid", ed_email.getText().toString());
		prefsEditor1.putString("licenseplate", ed_licenseplate.getText().toString());
		prefsEditor1.putString("vehiclemake", ed_vehiclemake.getText().toString());
		prefsEditor1.putString("vehiclemodel", ed_vehiclemodel.getText().toString());
		prefsEditor1.commit();
	}

	public void onBackPressed()
	{
		// super.onBackPressed is not called, so Back never returns to the previous report tab;
		// onPause still saves the fields.
		Intent intenthome = new Intent(this, Tab_HomeScreen.class);
		startActivity(intenthome);
		finish();
	}

	protected void onPause()
	{
		// Saving here covers every exit, including ones that skip Done, such as Back or a tap on
		// another tab.
		super.onPause();
		save();
	}
}
