/*
 * Collects driver, witness, injured party and police details for an accident in a tab screen and
 * keeps them in the shared_driverinfo preferences. onCreate fills the form from those preferences
 * when shared_status is old or new. The Save button, onPause and the OK of the Handler_save dialog
 * all write the form back to the same keys, so leaving the screen by any of those routes keeps the
 * entries. The injury description is held in a field and edited through a dialog. A second driver
 * is edited in a dialog built by handlerdialog with driverField and saved under keys ending in 1.
 * Save goes on to HomeTab_YourInfo; Back goes to Tab_HomeScreen.
 */
package com.BeldeVex.New_Accident;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.BeldeVex.Tabs.TabBarView;
import com.BeldeVex.Tabs.TabHostProvider;
import com.BeldeVex.Tabs.TabView;
import com.BELRORO.R;
import com.BELRORO.Tab_HomeScreen;

public class HomeTab_DriverInfo extends Activity
{
	/**
	 * The provider builds the tab bar; the form layout is set on the tab view, which is rendered
	 * into the content view.
	 */
	private TabHostProvider tabProvider = null;
	private TabView tabView = null;
	
	public SharedPreferences shared_datetime= null;
	public SharedPreferences shared_driverinfo = null;
	public SharedPreferences shared_status = null;
	String datetime = null;
	EditText ed_drivername = null;
	EditText ed_driverphone = null;
	EditText ed_licenseplate = null;
	EditText ed_insurance = null;
	EditText ed_policynum = null;
	EditText ed_vehiclemake = null;
	EditText ed_vehiclemodel = null;
	EditText ed_witnessname = null;
	EditText ed_witnessphone = null;
	EditText ed_injuredname = null;
	EditText ed_injuredphone = null;
	EditText ed_injurydesc = null;
	EditText ed_policename = null;
	EditText ed_policephone = null;
	EditText ed_policereportnum = null;
	 
	Button btn_addonemoredriver = null;
	Button btn_injury = null;
	Button btn_save = null;
	Button btn_driver1_save = null;
	
	
	
	
	Dialog dialoginjurydesc = null;
	Dialog dialogadddriver = null;
	
	EditText ed_drivername1 = null;
	EditText ed_driverphone1 = null;
	EditText ed_licenseplate1 = null;
	EditText ed_insurance1 = null;
	EditText ed_policynum1 = null;
	EditText ed_vehiclemake1 = null;
	EditText ed_vehiclemodel1 = null;
	String injurydesc = "";
	
	public static final int DIALOG_ADD_DRIVER = 1;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,	LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The keyboard stays hidden on entry until the user touches a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		tabProvider = new TabBarView(this);
		tabView = tabProvider.getTabHost("main");
		// The form layout must be set on tabView before render, because render returns the view
		// that setContentView shows.
		tabView.setCurrentView(R.layout.tab_third_driverinfo);  

		setContentView(tabView.render(2)); 
		 
		shared_datetime = getSharedPreferences("shared_datetime", Context.MODE_PRIVATE);
		datetime = shared_datetime.getString("datetime", "datetime");
		
		shared_driverinfo = getSharedPreferences("shared_driverinfo", Context.MODE_PRIVATE);
		shared_status = getSharedPreferences("shared_status", Context.MODE_PRIVATE);
		
		ed_drivername = (EditText)findViewById(R.id.EditText_Drivername);
		ed_driverphone = (EditText)findViewById(R.id.EditText_DriverPhone);
		ed_licenseplate = (EditText)findViewById(R.id.EditText_LicencePlate);
		ed_insurance = (EditText)findViewById(R.id.EditText_Insurancecompany);
		ed_policynum = (EditText)findViewById(R.id.EditText_PolicyNo);
		ed_vehiclemake = (EditText)findViewById(R.id.EditText_vehiclemake);
		ed_vehiclemodel = (EditText)findViewById(R.id.EditText_vehiclemodel);
		ed_witnessname = (EditText)findViewById(R.id.EditText_Witnessname);
		ed_witnessphone = (EditText)findViewById(R.id.EditText_witnessphone);
		ed_injuredname = (EditText)findViewById(R.id.EditText_injuredname);
		ed_injuredphone = (EditText)findViewById(R.id.EditText_Injuredphone);
		ed_policename = (EditText)findViewById(R.id.EditText_Policename);
		ed_policephone = (EditText)findViewById(R.id.EditText_Policenum);
		ed_policereportnum = (EditText)findViewById(R.id.EditText_policereportnum);
		
		 
		btn_addonemoredriver = (Button)findViewById(R.id.Button_addmoredriverinfo);
		btn_injury = (Button)findViewById(R.id.Button_injureddesc);
		btn_save = (Button)findViewById(R.id.Button_step4);
			
		// The form is filled only when status is exactly old or new; with no stored status the
		// default status matches neither, so the form starts empty. Each value is trimmed, so
		// spaces saved around text are dropped on load.
		if(shared_status.getString("status", "status").equals("old") || shared_status.getString("status", "status").equals("new"))
		{
			ed_drivername.setText(shared_driverinfo.getString("drivername","").trim());
			ed_driverphone.setText(shared_driverinfo.getString("driverphone","").trim());
			ed_licenseplate.setText(shared_driverinfo.getString("licenseplate","").trim());
			ed_insurance.setText(shared_driverinfo.getString("insurance","").trim());
			ed_policynum.setText(shared_driverinfo.getString("policynum","").trim());
			// The key vehicelmake is spelled the same in the load and in every save, so changing
			// it in one place alone would lose the saved make.
			ed_vehiclemake.setText(shared_driverinfo.getString("vehicelmake","").trim());
			ed_vehiclemodel.setText(shared_driverinfo.getString("vehiclemodel","").trim());
			ed_witnessname.setText(shared_driverinfo.getString("witnessname","").trim());
			ed_witnessphone.setText(shared_driverinfo.getString("witnessphone","").trim());
			ed_injuredname.setText(shared_driverinfo.getString("injuredname","").trim());
			ed_injuredphone.setText(shared_driverinfo.getString("injuredphone","").trim());
			// The injury button's dialog edits injurydesc; it is carried from load to every save.
			injurydesc = shared_driverinfo.getString("injurydesc","").trim();
			ed_policename.setText(shared_driverinfo.getString("policename","").trim());
			ed_policephone.setText(shared_driverinfo.getString("policephone","").trim());
			ed_policereportnum.setText(shared_driverinfo.getString("policereportnum","").trim());
		}
		
		btn_addonemoredriver.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// The click only posts a message; handlerdialog, created on the main thread with
				// the activity, builds the dialog when the message is handled.
				Message msgdriver1 = new Message();
				msgdriver1.what = DIALOG_ADD_DRIVER;
				handlerdialog.sendMessage(msgdriver1);
			}
		});
		
		btn_injury.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// OK keeps the text in injurydesc, which the form stores with its other fields.
				ed_injurydesc = new EditText(HomeTab_DriverInfo.this);
				ed_injurydesc.setHint("Injury description");
				// The dialog starts from the kept text, so reopening it edits the text rather than
				// replacing it; cancelling or pressing back leaves injurydesc unchanged.
				ed_injurydesc.setText(injurydesc);
				dialoginjurydesc = new AlertDialog.Builder(HomeTab_DriverInfo.this)
						.setTitle("Injury description")
						.setView(ed_injurydesc)
						.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								injurydesc = ed_injurydesc.getText().toString();
							}
						})
						.create();
				dialoginjurydesc.show();
			}
		});
		
		btn_save.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				// Writes all fifteen main-form keys, including injurydesc, and commits
				// synchronously before the next screen starts, so that screen reads the new
				// values; the second-driver keys are left alone.
				SharedPreferences.Editor prefsEditor1 = shared_driverinfo.edit();
				prefsEditor1.putString("drivername", ed_drivername.getText().toString());
				prefsEditor1.putString("driverphone", ed_driverphone.getText().toString());
				prefsEditor1.putString("licenseplate", ed_licenseplate.getText().toString());
				prefsEditor1.putString("insurance", ed_insurance.getText().toString());
				prefsEditor1.putString("policynum", ed_policynum.getText().toString());
				prefsEditor1.putString("vehicelmake", ed_vehiclemake.getText().toString());
				prefsEditor1.putString("vehiclemodel", ed_vehiclemodel.getText().toString());
				prefsEditor1.putString("witnessname", ed_witnessname.getText().toString());
				prefsEditor1.putString("witnessphone", ed_witnessphone.getText().toString());
				prefsEditor1.putString("injuredname", ed_injuredname.getText().toString());
				prefsEditor1.putString("injuredphone", ed_injuredphone.getText().toString());
				prefsEditor1.putString("injurydesc", injurydesc);
				prefsEditor1.putString("policename", ed_policename.getText().toString());
				prefsEditor1.putString("policephone", ed_policephone.getText().toString());
				prefsEditor1.putString("policereportnum", ed_policereportnum.getText().toString());
				prefsEditor1.commit();
		
				// With SINGLE_TOP, an instance of HomeTab_YourInfo already on top is reused
				// instead of a new one being stacked; this screen is not finished and stays behind
				// it.
				final Intent intent_step4 = new Intent(HomeTab_DriverInfo.this, HomeTab_YourInfo.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent_step4);
			}
		});
	}
	
	
	/**
	 * Shows a saved message whose OK writes the same fifteen keys as the Save button before
	 * closing the dialog.
	 */
	Handler Handler_save = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			final AlertDialog alertDialog = new AlertDialog.Builder(HomeTab_DriverInfo.this).create();
			
			alertDialog.setTitle("Data saved successfully");
			 
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(final DialogInterface dialog,int which) 
				{
					SharedPreferences.Editor prefsEditor1 = shared_driverinfo.edit();
					prefsEditor1.putString("drivername", ed_drivername.getText().toString());
					prefsEditor1.putString("driverphone", ed_driverphone.getText().toString());
					prefsEditor1.putString("licenseplate", ed_licenseplate.getText().toString());
					prefsEditor1.putString("insurance", ed_insurance.getText().toString());
					prefsEditor1.putString("policynum", ed_policynum.getText().toString());
					prefsEditor1.putString("vehicelmake", ed_vehiclemake.getText().toString());
					prefsEditor1.putString("vehiclemodel", ed_vehiclemodel.getText().toString());
					prefsEditor1.putString("witnessname", ed_witnessname.getText().toString());
					prefsEditor1.putString("witnessphone", ed_witnessphone.getText().toString());
					prefsEditor1.putString("injuredname", ed_injuredname.getText().toString());
					prefsEditor1.putString("injuredphone", ed_injuredphone.getText().toString());
					prefsEditor1.putString("injurydesc", injurydesc);
					prefsEditor1.putString("policename", ed_policename.getText().toString());
					prefsEditor1.putString("policephone", ed_policephone.getText().toString());
					prefsEditor1.putString("policereportnum", ed_policereportnum.getText().toString());
					prefsEditor1.commit();
					
					dialog.cancel();
				}
			});
			
			alertDialog.show();
		}
	};
	
	Handler handlerdialog = new Handler()
	{ 
		public void handleMessage(Message msg) 
		{
			int what = msg.what;
			// Any other message code is ignored.
			if (what == DIALOG_ADD_DRIVER)
			{
				// A second driver, stored under the first driver's keys followed by 1.
				LinearLayout layout = new LinearLayout(HomeTab_DriverInfo.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				// Each field opens with its stored value, so reopening the dialog shows the last
				// saved second driver.
				ed_drivername1 = driverField(layout, "drivername1", "Driver name");
				ed_driverphone1 = driverField(layout, "driverphone1", "Driver phone");
				ed_licenseplate1 = driverField(layout, "licenseplate1", "Licence plate");
				ed_insurance1 = driverField(layout, "insurance1", "Insurance company");
				ed_policynum1 = driverField(layout, "policynum1", "Policy number");
				ed_vehiclemake1 = driverField(layout, "vehicelmake1", "Vehicle make");
				ed_vehiclemodel1 = driverField(layout, "vehiclemodel1", "Vehicle model");

				btn_driver1_save = new Button(HomeTab_DriverInfo.this);
				btn_driver1_save.setText("Save");
				layout.addView(btn_driver1_save);
				// The listener reads the fields assigned just above; because each opening
				// reassigns them, a save always reads the dialog that is currently shown.
				btn_driver1_save.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						// Writes only the seven keys ending in 1 and closes the dialog; closing it
						// any other way keeps nothing, and the main-form saves never touch these
						// keys.
						SharedPreferences.Editor prefsEditor1 = shared_driverinfo.edit();
						prefsEditor1.putString("drivername1", ed_drivername1.getText().toString());
						prefsEditor1.putString("driverphone1", ed_driverphone1.getText().toString());
						prefsEditor1.putString("licenseplate1", ed_licenseplate1.getText().toString());
						prefsEditor1.putString("insurance1", ed_insurance1.getText().toString());
						prefsEditor1.putString("policynum1", ed_policynum1.getText().toString());
						prefsEditor1.putString("vehicelmake1", ed_vehiclemake1.getText().toString());
						prefsEditor1.putString("vehiclemodel1", ed_vehiclemodel1.getText().toString());
						prefsEditor1.commit();
						dialogadddriver.dismiss();
					}
				});

				// A new dialog is built on each click, so dialogadddriver always refers to the
				// most recent one.
				dialogadddriver = new Dialog(HomeTab_DriverInfo.this);
				dialogadddriver.setTitle("Add a driver");
				dialogadddriver.setContentView(layout);
				dialogadddriver.show();
			}
		}
	};

	/**
	 * Adds a field of the add-driver dialog that shows what is stored under key.
	 */
	EditText driverField(LinearLayout layout, String key, String hint)
	{
		EditText field = new EditText(this);
		field.setHint(hint);
		// A key that has not been saved yet gives an empty field.
		field.setText(shared_driverinfo.getString(key, ""));
		layout.addView(field);
		return field;
	}
	
	public void onBackPressed()
	{
		// Back always goes to the home screen and finishes this one; onPause still runs during
		// that exit, so the entries are saved.
		Intent intenthome = new Intent(this, Tab_HomeScreen.class);
		startActivity(intenthome);
		finish();
	}
	
	protected void onPause() 
	{
		// The base class runs first; then every main-form field is committed, so switching tabs,
		// going on via Save or leaving the app all keep what was typed.
		super.onPause();
		
		SharedPreferences.Editor prefsEditor1 = shared_driverinfo.edit();
		prefsEditor1.putString("drivername", ed_drivername.getText().toString());
		prefsEditor1.putString("driverphone", ed_driverphone.getText().toString());
		prefsEditor1.putString("licenseplate", ed_licenseplate.getText().toString());
		prefsEditor1.putString("insurance", ed_insurance.getText().toString());
		prefsEditor1.putString("policynum", ed_policynum.getText().toString());
		prefsEditor1.putString("vehicelmake", ed_vehiclemake.getText().toString());
		prefsEditor1.putString("vehiclemodel", ed_vehiclemodel.getText().toString());
		prefsEditor1.putString("witnessname", ed_witnessname.getText().toString());
		prefsEditor1.putString("witnessphone", ed_witnessphone.getText().toString());
		prefsEditor1.putString("injuredname", ed_injuredname.getText().toString());
		prefsEditor1.putString("injuredphone", ed_injuredphone.getText().toString());
		prefsEditor1.putString("injurydesc", injurydesc);
		prefsEditor1.putString("policename", ed_policename.getText().toString());
		prefsEditor1.putString("policephone", ed_policephone.getText().toString());
		prefsEditor1.putString("policereportnum", ed_policereportnum.getText().toString());
		prefsEditor1.commit();
	}
	
	
}
