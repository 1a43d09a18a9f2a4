/*
 * Main menu; onClick dispatches on the clicked view's id. "New accident" and "old records" both
 * stamp the current date and time into "shared_datetime" and write status "new" or "old" into
 * "shared_status". Each then opens HomeTab_Media without history and finishes. A new accident also
 * resets the address fields in "shared_location". The other buttons open Whattodo, open
 * EmergencyServicesMain, or place a call.
 */
package com.BELRORO;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.BeldeVex.New_Accident.HomeTab_Media;

import java.util.Calendar;
import java.util.Locale;

public class Homescreen extends Activity implements OnClickListener
{
	ContentResolver resolver = null;

	String date = null;

	String time = null;

	public SharedPreferences shared_datetime = null;

	public SharedPreferences shared_status = null;

	public SharedPreferences shared_address = null;

	SharedPreferences.Editor prefsEditor = null;

	SharedPreferences.Editor prefsEditor1 = null;

	/**
	 * Calendar parts, overwritten on each new-accident or old-records click; they hold no state
	 * between clicks.
	 */
	private int year = 0;

	private int month = 0;

	private int day = 0;

	private int hours = 0;

	private int min = 0;

	private int sec = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homescreen);
		resolver = getContentResolver();
		// The activity itself is the listener for all five buttons, so every click goes through
		// onClick.
		findViewById(R.id.ImageButton_whattodo).setOnClickListener(this);
		findViewById(R.id.ImageButton_newaccident).setOnClickListener(this);
		findViewById(R.id.ImageButton_callmylawyer).setOnClickListener(this);
		findViewById(R.id.ImageButton_emergencyservices).setOnClickListener(
				this);
		findViewById(R.id.ImageButton_oldrecords).setOnClickListener(this);

	}

	public void onClick(View v) 
	{

		switch (v.getId()) 
		{
		case R.id.ImageButton_whattodo:
			Intent intent_whattodo = new Intent(Homescreen.this,Whattodo.class);
			// The receiving screen gets the extra "imagetype" with value "whattodo".
			intent_whattodo.putExtra("imagetype", "whattodo");
			startActivity(intent_whattodo);
			break;

		case R.id.ImageButton_newaccident:
		{
			Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
			day = cal.get(Calendar.DAY_OF_MONTH);
			hours = cal.get(Calendar.HOUR_OF_DAY);
			min = cal.get(Calendar.MINUTE);
			sec = cal.get(Calendar.SECOND);

			// MONTH is zero-based, hence the +1. Day and month are zero-padded, so the date is
			// always the 10 characters that its readers cut: day 5, MONTH 2 at 14:07:09 gives
			// "05-03-<year>" and time "14-7-9".
			date = String.format(Locale.US, "%02d-%02d-%d", day, month + 1, year);
			// Time parts are not zero-padded: 9:05:03 gives "9-5-3".
			time = hours + "-" + min + "-" + sec;

			shared_datetime = getSharedPreferences("shared_datetime", Context.MODE_PRIVATE);
			prefsEditor = shared_datetime.edit();
			// Stored as date, "+" and time, for example "05-03-<year>+14-7-9".
			prefsEditor.putString("datetime", date + "+" + time);
			prefsEditor.commit();

			shared_status = getSharedPreferences("shared_status", Context.MODE_PRIVATE);
			this.prefsEditor1 = shared_status.edit();
			// "new" marks a fresh accident, as opposed to "old" below.
			this.prefsEditor1.putString("status", "new");
			this.prefsEditor1.commit();

			shared_address = getSharedPreferences("shared_location",
					Context.MODE_PRIVATE);
			// The Location tab's stored address is cleared and its date replaced, without the '+',
			// only for a new accident; old records leave them unchanged.
			Editor addressEditor = shared_address.edit();
			addressEditor.putString("datetime", date + time);
			addressEditor.putString("address", "");
			addressEditor.putString("city", "");
			addressEditor.putString("state", "");
			addressEditor.putString("country", "");
			addressEditor.commit();

			// FLAG_ACTIVITY_NO_HISTORY keeps HomeTab_Media out of the back stack once the user
			// leaves it, and finish() removes this menu as well.
			Intent intentnewaccident = new Intent(Homescreen.this, HomeTab_Media.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intentnewaccident);
			finish();
			break;
		}

		case R.id.ImageButton_emergencyservices:

			Intent intent_emergency = new Intent(Homescreen.this,EmergencyServicesMain.class);
			startActivity(intent_emergency);
			// This menu is finished; EmergencyServicesMain returns by starting Tab_HomeScreen
			// itself.
			finish();
			break;

		case R.id.ImageButton_callmylawyer:

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:555-0100"));
			startActivity(intent);
			break;

		case R.id.ImageButton_oldrecords:
		{

			// Old records also get the current time stamped into "shared_datetime", overwriting
			// the previous value.
			Calendar cal_old = Calendar.getInstance();
			year = cal_old.get(Calendar.YEAR);
			month = cal_old.get(Calendar.MONTH);
			day = cal_old.get(Calendar.DAY_OF_MONTH);
			hours = cal_old.get(Calendar.HOUR_OF_DAY);
			min = cal_old.get(Calendar.MINUTE);
			sec = cal_old.get(Calendar.SECOND);

			date = String.format(Locale.US, "%02d-%02d-%d", day, month + 1, year);
			time = hours + "-" + min + "-" + sec;

			shared_datetime = getSharedPreferences("shared_datetime", Context.MODE_PRIVATE);
			prefsEditor = shared_datetime.edit();
			prefsEditor.putString("datetime", date + "+" + time);
			prefsEditor.commit();

			shared_status = getSharedPreferences("shared_status",Context.MODE_PRIVATE);
			// A local Editor that shadows the prefsEditor1 field.
			Editor prefsEditor1 = shared_status.edit();
			prefsEditor1.putString("status", "old");
			prefsEditor1.commit();

			Intent intentrecentrecord = new Intent(Homescreen.this,HomeTab_Media.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intentrecentrecord);
			finish();
			break;
		}
		}
	}
}
