/*
 * Contact screen with four tappable images. One places a phone call, one opens a website, one
 * opens a map search for an office address, and one starts a plain-text send with a fixed
 * recipient and subject. Each click builds a fresh Intent and hands it to startActivity. Back
 * simply finishes this activity.
 */
package com.BELRORO;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

public class Contactus extends Activity
{
	ImageView websiteicon = null;

	ImageView callourlawfirm = null;

	ImageView findofficelocation = null;

	ImageView iv_emailto = null;

	/**
	 * Kept as a field, but rebuilt on every email click, so no state carries over between clicks.
	 */
	Intent email = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactus);
		callourlawfirm = (ImageView) findViewById(R.id.Imageview_callourlawfirm);
		callourlawfirm.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent dial = new Intent();
				dial.setAction(Intent.ACTION_CALL);
				dial.setData(Uri.parse("tel:555-0100"));
				startActivity(dial);
			}
		});

		websiteicon = (ImageView) findViewById(R.id.Imageview_websiteicon);
		websiteicon.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				Intent website = new Intent();
				website.setAction(Intent.ACTION_VIEW);
				// ACTION_VIEW with an http URI lets the system choose a browser.
				website.setData(Uri.parse("http://www.law-office.example/"));
				startActivity(website);
			}
		});
		findofficelocation = (ImageView) findViewById(R.id.Imageview_findouroffice);
		findofficelocation.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent website = new Intent();
				website.setAction(Intent.ACTION_VIEW);
				// The address travels in the q and g query parameters; which app opens the link is
				// left to the system.
				website.setData(Uri.parse("https://maps.google.com/maps?source=embed&f=q&hl=en&geocode=&q=100+Sample+Avenue,+Suite+1,+Springfield&sll=37.0625,-95.677068&sspn=27.504711,56.601563&ie=UTF8&ll=37.0625,-95.677068&spn=0.026735,0.084972&z=14&g=100+Sample+Avenue,+Suite+1,+Springfield&iwloc=addr&vpsrc=0&oi=map_misc&ct=api_logo"));
				startActivity(website);
			}
		});
		iv_emailto = (ImageView) findViewById(R.id.Imageview_emailto);
		iv_emailto.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				try 
				{
					email = new Intent(android.content.Intent.ACTION_SEND);
					email.setType("text/plain");
					// EXTRA_EMAIL expects a String array, even for a single recipient.
					String[] emailar = new String[1];
					emailar[0] = "contact@law-office.example";
		            email.putExtra(Intent.EXTRA_EMAIL, emailar);
					email.putExtra(android.content.Intent.EXTRA_SUBJECT,"Car Accident Report");
					// The body is empty, so the user writes the text; only the subject is filled
					// in.
					email.putExtra(android.content.Intent.EXTRA_TEXT, "");
					// Any failure to start, such as no app handling the send, is caught below
					// and shown in a toast.
					startActivity(email);
				} 
				catch (Exception e)
				{
					Toast.makeText(Contactus.this, "No mail app is available.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	@Override
	public void onBackPressed()
	{
		// Only finishes, returning to whatever activity is below this one in the task.
		finish();
		
	}
}
