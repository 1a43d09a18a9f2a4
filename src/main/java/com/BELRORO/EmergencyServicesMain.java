/*
 * Emergency screen: one button calls 911, and five open map searches near the device's position.
 * gpsInitialize picks the GPS or network provider, registers locationListener and seeds
 * fromLatitude/fromLongitude from the last known location. The listener then keeps those fields
 * current, and each button reads them at click time, so a click uses the latest fix. Both back
 * paths start Tab_HomeScreen and finish, and onDestroy unregisters the listener.
 */
package com.BELRORO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class EmergencyServicesMain extends Activity
{
	LocationManager locationManager;
	ImageButton ib_call = null;
	ImageButton ib_policestation = null;
	ImageButton ib_towtruck = null;
	ImageButton ib_taxi = null;
	ImageButton ib_hospital = null;
	ImageButton ib_autorepair = null;
	/**
	 * Shared by the five map buttons; each click overwrites it before use.
	 */
	Uri uri = null;
	Button btn_back = null;
	/**
	 * Both stay 0.0 until a location is known, and gpsInitialize treats 0,0 as no location.
	 */
	double fromLatitude, fromLongitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emergencyservices);
		// Runs before the buttons are wired, so the coordinates are seeded before the first click
		// can happen.
		gpsInitialize();
		ib_call = (ImageButton) findViewById(R.id.ImageButton_call);
		ib_call.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:911"));
				startActivity(intent);
			}
		});

		ib_policestation = (ImageButton) findViewById(R.id.ImageButton_policestation);
		ib_policestation.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The doubles are concatenated as-is, for example 40.5 and -74.25 give
				// near=40.5,-74.25; with no fix yet the search uses near=0.0,0.0.
				uri = Uri.parse("http://maps.google.com/maps?q=Police+Stations&z=3&mrt=all&num=15&near="+fromLatitude+","+fromLongitude);
				Intent intentmap = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intentmap);
			}
		});

		ib_towtruck = (ImageButton) findViewById(R.id.ImageButton_towtruck);
		ib_towtruck.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v)
			{
				uri = Uri.parse("http://maps.google.com/maps?q=Tow+Truck&z=3&mrt=all&num=15&near="+fromLatitude+","+fromLongitude);
				Intent intentmap = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intentmap);
			}
		});

		ib_taxi = (ImageButton) findViewById(R.id.ImageButton_taxi);
		ib_taxi.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				uri = Uri.parse("http://maps.google.com/maps?q=Taxi&z=3&mrt=all&num=15&near="+fromLatitude+","+fromLongitude);
				Intent intentmap = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intentmap);
			}
		});

		ib_hospital = (ImageButton) findViewById(R.id.ImageButton_hospital);
		ib_hospital.setOnClickListener(new OnClickListener()
		{ 
			public void onClick(View v) 
			{
				uri = Uri.parse("http://maps.google.com/maps?q=Medical Emergency Services Hospitals&z=3&mrt=all&num=15&near="+fromLatitude+","+fromLongitude);
				Intent intentmap = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intentmap);
			}
		});
		ib_autorepair = (ImageButton) findViewById(R.id.ImageButton_autorepair);
		ib_autorepair.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				uri = Uri.parse("http://maps.google.com/maps?q=Auto+Repair&z=3&mrt=all&num=15&near="+fromLatitude+","+fromLongitude);
				Intent intentmap = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(intentmap);
			}
		});
		btn_back = (Button) findViewById(R.id.Button_back);
		btn_back.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Starts a fresh home screen and finishes this one instead of relying on the back
				// stack.
				Intent intenthomescreen = new Intent(EmergencyServicesMain.this,Tab_HomeScreen.class);
				startActivity(intenthomescreen);
				finish();
			}
		});
	}
	/**
	 * Chooses a provider, registers for updates and fills the coordinates from the last known
	 * location, falling back to the network provider when nothing is known yet.
	 */
	public void gpsInitialize()
	{
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String gpsLocationProvider = LocationManager.GPS_PROVIDER;

		// GPS is used only when enabled; otherwise the network provider is used from the start.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
		{
			gpsLocationProvider = LocationManager.NETWORK_PROVIDER;
		}

		// Updates arrive no more often than every 1000 ms and only after at least 500 m of
		// movement.
		locationManager.requestLocationUpdates(gpsLocationProvider, 1000, 500, locationListener);
		Location loc = locationManager.getLastKnownLocation(gpsLocationProvider);

		if (loc != null) 
		{
			fromLatitude = loc.getLatitude();
			fromLongitude = loc.getLongitude();

		} else
		{
			// With no last known fix, the listener is also registered with the network provider,
			// so it may then receive updates from both.
			gpsLocationProvider = LocationManager.NETWORK_PROVIDER;
			locationManager.requestLocationUpdates(gpsLocationProvider, 1000, 500, locationListener);
			loc = locationManager.getLastKnownLocation(gpsLocationProvider);

			if (loc != null)
			{
				fromLatitude = loc.getLatitude();
				fromLongitude = loc.getLongitude();
			}
		}
		// Both coordinates still 0 means neither provider had a last known location; a later
		// update through the listener still fills them in.
		if (fromLatitude == 0 && fromLongitude == 0)
		{
			Toast.makeText(this, "No GPS Service Available.",Toast.LENGTH_LONG).show();
		}
	}
	private final LocationListener locationListener = new LocationListener()
	{
		// Runs on each update and overwrites the coordinates, so the map buttons always search
		// near the newest reported point.
		public void onLocationChanged(Location location)
		{
			// give GPS placement
			if (location != null) 
			{
				fromLatitude = location.getLatitude();
				fromLongitude = location.getLongitude();
			}
		}
		public void onStatusChanged(String provider, int status,Bundle extras) 
		{ 
		}
		public void onProviderEnabled(String provider)
		{
		}
		public void onProviderDisabled(String provider) 
		{
		}
	};
	@Override
	public void onBackPressed() 
	{
		// The default onBackPressed already finishes the activity; the home screen is started
		// afterwards.
		super.onBackPressed();
		Intent intenthomescreen = new Intent(EmergencyServicesMain.this,Tab_HomeScreen.class);
		startActivity(intenthomescreen);
		finish();
	}

	// Location updates stop with the screen, so the listener no longer holds it.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// locationManager is set in gpsInitialize, called from onCreate, so it is available here.
		locationManager.removeUpdates(locationListener);
	}

}
