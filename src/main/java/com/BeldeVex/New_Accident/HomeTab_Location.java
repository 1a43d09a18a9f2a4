/*
 * Runs the location step of an accident report: it shows the report's date, time and address
 * fields inside the shared tab bar and saves them to the "shared_location" preferences. onCreate
 * fills the fields either from that store or, for a fresh report, from the datetime kept in
 * "shared_datetime". Each exit path writes the fields back: the map button, the next-step button,
 * back, and onPause, which follows every finish(). The stored datetime is replaced only while
 * "status" in "shared_status" is not "old". A stored datetime is one string: ten date characters,
 * then the time with '-' in place of ':'.
 */
package com.BeldeVex.New_Accident;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.BeldeVex.Map.Map_CurentLocation;
import com.BeldeVex.Tabs.TabBarView;
import com.BeldeVex.Tabs.TabHostProvider;
import com.BeldeVex.Tabs.TabView;
import com.BELRORO.R;
import com.BELRORO.Tab_HomeScreen;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeTab_Location extends Activity {
	private TabHostProvider tabProvider = null;
	private TabView tabView = null;

	public SharedPreferences shared_datetime=null;
	public SharedPreferences shared_location=null;
	public SharedPreferences shared_status=null;
	public SharedPreferences shared_address=null;

	/**
	 * Report datetime from "shared_datetime" with every '+' removed; it seeds the fields of a
	 * fresh report and is what both handlers store.
	 */
	String datetime=null;

	EditText ed_date=null;
	EditText ed_time=null;
	EditText ed_address=null;
	EditText ed_city=null;
	EditText ed_state=null;
	EditText ed_country=null;

	Button Btn_currentlocation=null;
	Button Button_step3=null;

	ArrayAdapter<String> spinnerroadArrayAdapter=null;
	ArrayAdapter<String> spinnerlightArrayAdapter=null;
	ArrayAdapter<String> spinnerweatherArrayAdapter=null;

	ArrayList<String> arr_roadcondition = new ArrayList<String>(Arrays.asList(
			"Select", "Dry", "Wet", "Water",
			"Ice", "Snow", "Slush", "Sand,Mud,Dirt,Gravel",
			"Fuel,Oil", "Unknown"));

	ArrayList<String> arr_lightcondition = new ArrayList<String>(Arrays.asList(
			"Select","Day Light","Dusk","Dawn",
			"Darkness(Lighted Roadway)","Darkness(Roadway nonLighted)",
			"Darkness(Unknown Lighted)","Unknown"));

	ArrayList<String> arr_weather = new ArrayList<String>(Arrays.asList(
			"Select","Cloudy","clean","Rainy",
			"Snowy","fog,smog,smoke","sleet,Hail,Freezy,Rain",
			"Severe cross winds","Blowing sand,Dirty sand","Unknown"));

	Cursor cursor_getlocationdetails=null;

	/**
	 * Condition values written beside the address by the next-step button, onPause and both
	 * handlers; they start as empty strings.
	 */
	String weathercontributed="";
	String roadcondition="";
	String lightcondition="";
	String weather="";



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen with no title bar; requestWindowFeature has to run before setContentView
		// below, or Android throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The tab bar wraps the location layout and is rendered with index 1, where the media step
		// passes 0.
		tabProvider = new TabBarView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.tab_second_location);
		setContentView(tabView.render(1));

		shared_datetime=getSharedPreferences("shared_datetime", MODE_PRIVATE);
		datetime=shared_datetime.getString("datetime", "datetime").replace("+", "");
		shared_status=getSharedPreferences("shared_status", MODE_PRIVATE);
		shared_location=getSharedPreferences("shared_location", MODE_PRIVATE);
		shared_address=getSharedPreferences("shared_address", MODE_PRIVATE);

		ed_date=(EditText) findViewById(R.id.EditText_date);
		ed_time=(EditText) findViewById(R.id.EditText_time);
		Btn_currentlocation=(Button) findViewById(R.id.Button_currentposition);

		ed_address=(EditText) findViewById(R.id.EditText_address);
		ed_city=(EditText) findViewById(R.id.EditText_city);
		ed_state=(EditText) findViewById(R.id.EditText_state);
		ed_country=(EditText) findViewById(R.id.EditText_country);

		Button_step3=(Button) findViewById(R.id.Button_step3);


		// The stored location wins for an "old" report, or whenever a datetime longer than one
		// character was already saved here, so coming back to this step shows what was typed
		// before.
		if(shared_status.getString("status", "status").equals("old")				
				|| shared_location.getString("datetime", "").length()>1)
		{
			// Splits the stored string: characters 0 to 9 are the date, and the rest is the time
			// with '-' turned to ':', so a tail of "12-30" shows as "12:30". The value needs at
			// least ten characters or substring throws.
			ed_date.setText(shared_location.getString("datetime", "").substring(0,10));
			ed_time.setText(shared_location.getString("datetime", "").substring(10, shared_location.getString("datetime","datetime").length()).replace("-", ":"));

			ed_address.setText(shared_location.getString("address", ""));
			ed_city.setText(shared_location.getString("city", ""));
			ed_state.setText(shared_location.getString("state", ""));
			ed_country.setText(shared_location.getString("country", ""));
		}
		else
		{
			// Fresh report: the same split is applied to the '+'-stripped datetime, with the same
			// ten-character minimum.
			ed_date.setText(datetime.substring(0,10));
			ed_time.setText(datetime.substring(10, datetime.length()).replace("-", ":"));
		}
		// Saves the address fields, and the typed datetime for a new report, before opening the
		// current-location map. Road, light and weather values are not written here, though
		// onPause writes them once finish() pauses this screen.
		Btn_currentlocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shared_location=getSharedPreferences("shared_location", MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor1 = shared_location.edit();
				if(!shared_status.getString("status", "status").equals("old"))
				{
					prefsEditor1.putString("datetime", typedDatetime());
				}
				prefsEditor1.putString("address", ed_address.getText().toString());
				prefsEditor1.putString("city", ed_city.getText().toString());
				prefsEditor1.putString("state", ed_state.getText().toString());
				prefsEditor1.putString("country", ed_country.getText().toString());
				// commit() writes to disk before it returns, unlike apply().
				prefsEditor1.commit();


				Intent intentmap=new Intent(HomeTab_Location.this,Map_CurentLocation.class);
				startActivity(intentmap);
				// finish() closes this step, and its onPause then saves the same fields once more.
				finish();
			}
		});

		// Saves every location and condition value, then moves on to the driver-info step.
		Button_step3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shared_location=getSharedPreferences("shared_location", MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor1 = shared_location.edit();

				if(!shared_status.getString("status", "status").equals("old"))
				{
					prefsEditor1.putString("datetime", typedDatetime());
				}
				prefsEditor1.putString("address", ed_address.getText().toString());
				prefsEditor1.putString("city", ed_city.getText().toString());
				prefsEditor1.putString("state", ed_state.getText().toString());
				prefsEditor1.putString("country", ed_country.getText().toString());
				prefsEditor1.putString("roadcondition", roadcondition);
				prefsEditor1.putString("lightcondition", lightcondition);
				prefsEditor1.putString("weather", weather);
				prefsEditor1.putString("weathercontributed", weathercontributed);
				prefsEditor1.commit();


				// FLAG_ACTIVITY_NO_HISTORY keeps the driver-info screen off the back stack once
				// the user leaves it.
				Intent intent_step3 = new Intent(HomeTab_Location.this, HomeTab_DriverInfo.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent_step3);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back goes to the home screen rather than the previous activity; finish() still leads to
		// onPause, so the fields are saved.
		Intent intenthome=new Intent(HomeTab_Location.this,Tab_HomeScreen.class);
		startActivity(intenthome);
		finish();
	}

	/**
	 * The date and time fields as one stored datetime, the form that onCreate splits: the date,
	 * then the time with each ':' turned back into '-'.
	 */
	String typedDatetime() {
		// For example, a time field of "12:30" is stored as the date field followed by "12-30".
		return ed_date.getText().toString() + ed_time.getText().toString().replace(":", "-");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Runs on every pause, including the one after each finish() above, so the last typed
		// values are kept however the screen is left.
		shared_location=getSharedPreferences("shared_location", MODE_PRIVATE);	
		SharedPreferences.Editor prefsEditor1 = shared_location.edit();
		// For an "old" report the stored datetime is kept. Only a new report has the date and
		// time fields written.
		if(!shared_status.getString("status", "status").equals("old"))
		{
			prefsEditor1.putString("datetime", typedDatetime());
		}
		prefsEditor1.putString("address", ed_address.getText().toString());					
		prefsEditor1.putString("city", ed_city.getText().toString());
		prefsEditor1.putString("state", ed_state.getText().toString());					
		prefsEditor1.putString("country", ed_country.getText().toString());
		prefsEditor1.putString("roadcondition", roadcondition);
		prefsEditor1.putString("lightcondition", lightcondition);
		prefsEditor1.putString("weather", weather);
		prefsEditor1.putString("weathercontributed", weathercontributed);
		prefsEditor1.commit();
	}

	/**
	 * A Handler built with no Looper binds to the thread that creates the activity, the main
	 * thread, so handleMessage may touch views. On a message it shows a "Data saved successfully"
	 * dialog. OK stores every field, including the '+'-stripped datetime from onCreate regardless
	 * of status, and then closes the dialog.
	 */
	Handler Handler_savereport=new Handler()
	{
		public void handleMessage(android.os.Message msg) {

			AlertDialog alertDialog = new AlertDialog.Builder(HomeTab_Location.this).create();
			alertDialog.setTitle("Data saved successfully");
			
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					shared_location=getSharedPreferences("shared_location", MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor1 = shared_location.edit();
	
					prefsEditor1.putString("datetime", datetime);
					prefsEditor1.putString("address", ed_address.getText().toString());
					prefsEditor1.putString("city", ed_city.getText().toString());
					prefsEditor1.putString("state", ed_state.getText().toString());
					prefsEditor1.putString("country", ed_country.getText().toString());
					prefsEditor1.putString("roadcondition", roadcondition);
					prefsEditor1.putString("lightcondition", lightcondition);
					prefsEditor1.putString("weather", weather);
					prefsEditor1.putString("weathercontributed", weathercontributed);
					prefsEditor1.commit();					
					dialog.cancel();
				}
			});

			alertDialog.show();
		};
	};


	/**
	 * Saves like the next-step button, but for a new report it stores the onCreate datetime rather
	 * than the typed fields, and it writes through shared_location as last assigned. It then opens
	 * driver info with no history and finishes.
	 */
	Handler Handler_save=new Handler(){
		public void handleMessage(android.os.Message msg) {
			SharedPreferences.Editor prefsEditor1 = shared_location.edit();
			if(!shared_status.getString("status", "status").equals("old"))
			{
				prefsEditor1.putString("datetime", datetime);
			}

			prefsEditor1.putString("address", ed_address.getText().toString());
			prefsEditor1.putString("city", ed_city.getText().toString());
			prefsEditor1.putString("state", ed_state.getText().toString());
			prefsEditor1.putString("country", ed_country.getText().toString());
			prefsEditor1.putString("roadcondition", roadcondition);
			prefsEditor1.putString("lightcondition", lightcondition);
			prefsEditor1.putString("weather", weather);
			prefsEditor1.putString("weathercontributed", weathercontributed);
			prefsEditor1.commit();

			

			Intent intent_driver = new Intent(HomeTab_Location.this,HomeTab_DriverInfo.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent_driver);
			finish();
		};
	};
}
