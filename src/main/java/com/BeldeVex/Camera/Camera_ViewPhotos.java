/*
 * Builds a list of the .jpg files directly inside the carapp folder on external storage. Each file
 * is decoded at reduced scale into bmpphotos, and its absolute path is added to photo_sdcardpath
 * at the same index. The adapter wraps bmpphotos, so row n shows bitmap n labelled Accident Scene
 * n+1. A tap passes path n to Camera_Photo, clears the bitmaps and finishes this screen. The list
 * is hidden in onStop and shown again in onRestart.
 */
package com.BeldeVex.Camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BELRORO.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists every .jpg file in the carapp folder on external storage, each with a downsampled preview.
 */
public class Camera_ViewPhotos extends Activity {
	
	public SharedPreferences shared_datetime                   = null;
	public SharedPreferences shared_photoscount                = null;
	
	String datetime              								= null;

	ContentResolver resolver                                    = null;
	
    File[] listofimages										   = null; 
    
	File[] listofimages_to_del								   = null;
	
	Cursor cursor_getphotos										= null;
	
	GridView gv_viewphotos                                      = null;
	ListView lv_viewphotos                                      = null;
	
	/**
	 * Indexed in step with bmpphotos; a tapped row's position selects its path here.
	 */
	ArrayList<String> photo_sdcardpath                             = null;
	ArrayList<Bitmap> bmpphotos                                    = null;
	
	Bitmap bmp_decoded											= null;
	Bitmap bitmapimage 											= null;

	
	File appfolder    		                                    = null;
	File file_del                                               = null;

	Adapterphotoadapter mAdapterphotoadapter                    = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_viewphotos);

		resolver = getContentResolver();

		lv_viewphotos = (ListView)findViewById(R.id.ListView_viewphotos);
		
		shared_photoscount   = getSharedPreferences("shared_photoscount", MODE_PRIVATE);
		
		shared_datetime      = getSharedPreferences("shared_datetime", MODE_PRIVATE);
		
		datetime = shared_datetime.getString("datetime", "datetime");

		photo_sdcardpath       = new ArrayList<String>();
		
		bmpphotos              = new ArrayList<Bitmap>();

		appfolder = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "carapp");

		// If the folder is missing, both lists stay empty and the adapter has zero rows.
		if(appfolder.exists())
		{
			listofimages = appfolder.listFiles();

			// retreives all the photos from the default appfolder
			for (File file : listofimages) 
			{

				String[] imageExtensions = { "jpg" };

				for (String ext : imageExtensions) 
				{
					// The match is case-sensitive, so a file named IMG.JPG is skipped.
					if (file.getName().endsWith("." + ext))
					{
						//loads the path of the photos to the arraylist.
						photo_sdcardpath.add(appfolder.getAbsolutePath()
								+ File.separator + file.getName());
						// decodeFile can return null; it is still added, so the two lists stay
						// aligned by index and that row shows no image.
						Bitmap bmp = decodeFile(file);
						//loads the decoded bitmap to the arraylist
						bmpphotos.add(bmp);					
					}
				}

			}
		}


		lv_viewphotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				Intent intentviewphoto = new Intent(Camera_ViewPhotos.this ,Camera_Photo.class);
				// arg2 is the tapped row's position, which is valid here because both lists grow
				// together.
				intentviewphoto.putExtra("photopath", photo_sdcardpath.get(arg2));
				startActivity(intentviewphoto);

				// This clears the same list the adapter holds, before the screen finishes.
				bmpphotos.clear();
				System.gc();
				Runtime.getRuntime().gc();
				finish();
			}


		});

		mAdapterphotoadapter = new Adapterphotoadapter(bmpphotos);
		lv_viewphotos.setAdapter(mAdapterphotoadapter);	
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hidden while another activity covers this one, and shown again in onRestart.
		lv_viewphotos.setVisibility(View.GONE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		lv_viewphotos.setVisibility(View.VISIBLE);
	}

	public Bitmap decodeFile(File f)
	{
		Bitmap b = null;

		try {
			bitmapimage = null;

			Rect mrect=new Rect();

			mrect.set(64, 64, 64, 64);

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// The decoder rounds a sample size down to a power of two, so 5 acts as 4: a 4000×3000
			// photo decodes at about 1000×750.
			o2.inSampleSize = 5;
			FileInputStream fis = new FileInputStream(f);
			bitmapimage = BitmapFactory.decodeStream(fis,mrect,o2);
			fis.close();
			b = bitmapimage;
		} catch (IOException e) { }
		return b;
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		
		System.gc();
		Runtime.getRuntime().gc();
		
		if(bitmapimage != null)
		{
			bitmapimage.recycle();
			bitmapimage = null;
		}
		
		if(bmp_decoded != null)
		{
			bmp_decoded.recycle();
			bmp_decoded = null;
		}
		
		
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	class Adapterphotoadapter extends BaseAdapter 
	{

		ArrayList<Bitmap> bmpimages   = null;

		public Adapterphotoadapter(ArrayList<Bitmap> bitmapgrid) 
		{
			bmpimages  = bitmapgrid;
		}

		public int getCount() 
		{
			// One row per decoded entry, including null entries.
			return bmpimages.size();
		}

		public Object getItem(int arg0)
		{

			return bmpimages;
		}

		public long getItemId(int position)
		{

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(
						R.layout.inflater_imageview_photo, null);
			}
			ImageView ivphotos            = (ImageView)convertView.findViewById(R.id.ImageView_inflater_photo);
			ivphotos.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ivphotos.setImageBitmap(bmpimages.get(position));
			
			TextView tv_photoname         = (TextView)convertView.findViewById(R.id.TextView_inflater_photoname);
			
			int pos=position+1;
			tv_photoname.setText("Accident Scene "+pos);
			
			
			return  convertView;
		}
	}
	
}
