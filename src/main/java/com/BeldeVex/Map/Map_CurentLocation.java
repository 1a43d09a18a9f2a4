/*
 * Shows a full-screen map with a pin at the device's position, and turns a touch on the map into
 * an address saved for the location tab. onCreate calls gpsInitialize, which registers
 * locationListener and fills fromLatitude/fromLongitude from a last known fix; it then places a
 * MapOverlay there, and the overlay's constructor closes the loading dialog. When the finger
 * lifts, MapOverlay reverse-geocodes the touched point, writes the address fields into the
 * shared_location preferences and returns to HomeTab_Location. Meanwhile the listener stores each
 * new fix's coordinates in the same preferences until onDestroy removes it.
 */
package com.BeldeVex.Map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.BeldeVex.New_Accident.HomeTab_Location;
import com.BELRORO.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Map_CurentLocation extends MapActivity {

	public SharedPreferences shared_address = null;	
	/**
	 * Holds everything this screen produces: latitude and longitude from the listener, and
	 * address, city, state and country from a touch, all in one preferences file.
	 */
	public SharedPreferences shared_location = null;	
	LocationManager locationManager = null;
	/**
	 * Both zero means no fix has been read; onCreate and gpsInitialize test exactly this pair to
	 * decide whether a position is known.
	 */
	double fromLatitude , fromLongitude;
	MapController mapController = null;
	GeoPoint geoPoint = null;
	private MapView mapView =null;
	ProgressDialog pbar = null;
	List<Address> addresses = null;
	StringBuilder sb;
	Address address = null;


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		// The window feature must be requested before setContentView adds content, which is why it
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.google_map);
		
		turnGPSon();
		
		shared_location = getSharedPreferences("shared_location", Context.MODE_PRIVATE);
		shared_address = getSharedPreferences("shared_address", Context.MODE_PRIVATE);

		// The dialog stays up until a MapOverlay is constructed or onLocationChanged runs, since
		// only those two call dismiss.
		pbar = ProgressDialog.show(Map_CurentLocation.this, "", " Loading. Please wait ... ", true);

		mapView= (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();

		// Must run after mapController is set and before the branch below, because that branch
		// reads the coordinates this call fills.
		gpsInitialize();
		
		// Online, the map is centred only if a fix was already read; otherwise the dialog stays
		// until the listener's first callback, and later fixes update the fields without moving
		// the map.
		if(IsNetworkAvailable())
		{
			if(fromLatitude!=0 && fromLongitude!=0)
			{
				 // GeoPoint takes microdegrees: 12.345678 times 1E6 gives 12345678, and the int
				 // cast drops any further digits.
				 geoPoint = new GeoPoint( (int)(fromLatitude*1E6),  (int)(fromLongitude*1E6));
				 
				 MapOverlay mapOverlay = new MapOverlay(geoPoint,mapView);
				 mapController.animateTo(geoPoint);
				 mapController.setZoom(16);
				 List<Overlay> listOfOverlays = mapView.getOverlays();
				 // Clearing first leaves exactly one pin however often this code runs.
				 listOfOverlays.clear();
				 listOfOverlays.add(mapOverlay); 
				 mapView.invalidate();
			}
		}
		else
		{
			// Without a network, these fixed coordinates stand in only when gpsInitialize read no fix.
			if(fromLatitude==0 && fromLongitude==0)
			{
				fromLatitude = 32.9530;
				fromLongitude = -96.8900;
			}
			
			if(fromLatitude!=0 && fromLongitude!=0)
			{
				 geoPoint = new GeoPoint( (int)(fromLatitude*1E6),  (int)(fromLongitude*1E6));
				 
				 MapOverlay mapOverlay = new MapOverlay(geoPoint,mapView);
				 mapController.animateTo(geoPoint);
				 mapController.setZoom(16);
				 List<Overlay> listOfOverlays = mapView.getOverlays();
				 listOfOverlays.clear();
				 listOfOverlays.add(mapOverlay); 
				 mapView.invalidate();
			}
			
			
			Toast.makeText(this, "No Wifi/Internet Connection Available.", Toast.LENGTH_LONG).show();
		}
		
		
	}
	
	/**
	 * Draws the pin at gp1 and turns a touch release into a saved address; as an inner class it
	 * uses the activity's dialog, preferences and address fields.
	 */
	class MapOverlay extends com.google.android.maps.Overlay 
	{ GeoPoint gp1=null;
		Bitmap bmp=null;

		public MapOverlay(GeoPoint gp1,MapView mapView) 
		{
		  pbar.dismiss();
			this.gp1 = gp1;
			
			
			// The bitmap is decoded once here, so draw does not decode it on every frame.
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pin_red);
		}
		
		 /**
		  * The map calls this for both the shadow and the normal pass, so the pin and text are
		  * drawn in each; the bitmap's top-left corner and the text's baseline both start at the
		  * projected pixel.
		  */
		 public void draw(android.graphics.Canvas canvas, MapView mapView, 	boolean shadow) 
		 {  
		    Projection projection = mapView.getProjection();
		    android.graphics.Paint paint = new android.graphics.Paint();
		    android.graphics.Point point = new android.graphics.Point();
		    projection.toPixels(gp1, point);
		    paint.setStrokeWidth(5);
		    paint.setAlpha(120);
		    paint.setColor(Color.BLACK);
		   
		    canvas.drawBitmap(bmp, point.x, point.y, paint);
		    canvas.drawText("Click here", point.x, point.y, paint);
		 }
		 
		 public boolean onTap(GeoPoint p, MapView mapView) {
		    return super.onTap(p, mapView);
		 }
		
		 public boolean onTouchEvent(MotionEvent event, MapView mapView) 
		 {
			 // Only the finger lift triggers geocoding.
			 if (event.getAction() == MotionEvent.ACTION_UP) 
			 {                
				 // Screen pixels become a microdegree point; dividing by 1E6 below gives degrees
				 // again, so 12345678 becomes 12.345678.
				 GeoPoint p = mapView.getProjection().fromPixels(
						 (int) event.getX(),
						 (int) event.getY());
				 		 
				 Geocoder geoCoder = new Geocoder(
						 getBaseContext(), Locale.getDefault());
				 
				 try {
					 
					// Asks for at most one address for the touched point.
					addresses = geoCoder.getFromLocation(
							 p.getLatitudeE6()  / 1E6, 
							 p.getLongitudeE6() / 1E6, 1);

					 sb = new StringBuilder();
					 
					 // With an empty list nothing is saved, but the code below still leaves the
					 // screen.
					 if (addresses.size() > 0) 
					 {
						 address = addresses.get(0);
					  
						 // Joins every address line, one per line, then locality and country; the
						 // whole text goes under address, while city, state and country are also
						 // kept as separate keys.
						 for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
							 sb.append(address.getAddressLine(i) + "\n");
						 sb.append(address.getLocality() + "\n");	
						 sb.append(address.getCountryName() + ".");						 
					  
						 SharedPreferences.Editor prefsEditor1 = shared_location.edit();
						 prefsEditor1.putString("address", sb.toString());
						 prefsEditor1.putString("city", address.getLocality());
						 prefsEditor1.putString("state", address.getAdminArea());
						 prefsEditor1.putString("country", address.getCountryName());
						 prefsEditor1.commit();
					}
										
					 // Runs whether or not an address was found. On IOException the map stays open,
					 // says so, and the touch is still consumed.
					 turnGPSoff();	
					 
					 Intent intentmap = new Intent(Map_CurentLocation.this, HomeTab_Location.class);
					 startActivity(intentmap);
					 finish();		
					 
				 } 
				 catch (IOException e) 
				 { 
					 e.printStackTrace();
					 Toast.makeText(Map_CurentLocation.this, "Could not look up this address. Please try again.", Toast.LENGTH_LONG).show();
					}                 
				 // Returning true consumes the release; other actions return false, so the map
				 // still pans and zooms.
				 return true;             
				 }
			 else             
				 return false;         
		 }
	}
	
	/**
	 * Required by MapActivity; no route is drawn here.
	 */
	protected boolean isRouteDisplayed() 
	{
		return false;
	}
	
	// Location updates stop with the screen, so the listener no longer holds it.
	protected void onDestroy()
	{
		super.onDestroy();
		locationManager.removeUpdates(locationListener);
	}
	
	public void onBackPressed()
	{
		// Back also requests GPS off and always goes to HomeTab_Location rather than to whatever
		// screen came before.
		turnGPSoff();	

		Intent intentmap = new Intent(Map_CurentLocation.this, HomeTab_Location.class);
		startActivity(intentmap);
		finish();
	}
	
	
	private final LocationListener locationListener = new LocationListener() 
	{
		    
		    // Only a non-null fix changes the coordinates; they are stored as Double.toString
		    // text, so readers must parse them, and the dialog is dismissed on every call.
		    public void onLocationChanged(Location location) 
		    {
		      if (location != null) 
		      {
		    	  fromLatitude = location.getLatitude();
		    	  fromLongitude = location.getLongitude();
				
		    	  SharedPreferences.Editor prefsEditor1 = shared_location.edit();
		    	  prefsEditor1.putString("latitude", Double.toString(fromLatitude));
		    	  prefsEditor1.putString("longitude", Double.toString(fromLongitude));
		    	  prefsEditor1.commit(); 
		      }
		      pbar.dismiss();
		    }

		 public void onProviderDisabled(String provider) {}

		 public void onProviderEnabled(String provider) {}
		    
		 public void onStatusChanged(String provider, int status, Bundle extras) {}
	};
  
   
	public void gpsInitialize()
	{
		// GPS is preferred; the network provider is used when GPS is switched off.
		String locationProvider = LocationManager.GPS_PROVIDER;
		
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
		if (!enabled)
		{
			locationProvider = LocationManager.NETWORK_PROVIDER;
		}

		// Updates are requested at most every 1000 ms and after at least 500 m of movement.
		locationManager.requestLocationUpdates(locationProvider, 1000, 500, locationListener);
		
		// Get the last known location from this provider.
		Location location = locationManager.getLastKnownLocation(locationProvider);
		
		if (location != null) 
        {
        	fromLatitude = location.getLatitude();
        	fromLongitude = location.getLongitude();
		}
        else
        {
        	// With no cached fix, the network provider is tried; if it was already the chosen one,
        	// the listener is simply registered for it again.
        	locationProvider = LocationManager.NETWORK_PROVIDER;
        	locationManager.requestLocationUpdates(locationProvider, 1000, 500, locationListener);
        	location = locationManager.getLastKnownLocation(locationProvider);
        	
        	if (location != null)
	        {
        		fromLatitude = location.getLatitude();
	        	fromLongitude = location.getLongitude();
	        }
        }
		
		if(fromLatitude==0 && fromLongitude==0)
			Toast.makeText(this, "No GPS Service Available.", Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * True only when an active network reports both available and connected; a missing service or
	 * any exception gives false.
	 */
	public boolean IsNetworkAvailable() 
	{
		boolean isAvailable = false;
	    Context context = getApplicationContext();
	    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) {
	    	
	      try {
	        if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable() &&
	            connectivity.getActiveNetworkInfo().isConnected()) {
	          isAvailable = true;
	        }
	        else {
	          Log.v("connection", "Internet Connection Not Present"); }
	        }
	      catch (Exception ex) {
	      }
	    }
	    
	    
	    return isAvailable;
	 }
	
	// Broadcasts a request to switch GPS on.
	private void turnGPSon(){
		Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
		intent.putExtra("enabled", "true");
		sendBroadcast(intent);
	}
	
	
	// Broadcasts a request to switch GPS off.
	private void turnGPSoff(){
		Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
		intent.putExtra("enabled", "false");
		sendBroadcast(intent);
	}
}
