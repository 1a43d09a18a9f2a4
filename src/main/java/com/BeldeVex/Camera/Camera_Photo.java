/*
 * Shows one image, centre-cropped, from the path passed in the photopath extra. onCreate decodes
 * the file at full size through decodeFile and puts the bitmap into the ImageView. onBackPressed
 * recycles the bitmap and finishes. decodeFile returns null when the file cannot be opened or
 * read, which leaves the view with no image.
 */
package com.BeldeVex.Camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.BELRORO.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Camera_Photo extends Activity{
	
	ImageView iv_photo             = null;
	String photopath               = null;
	
	Bitmap bmp_decoded             = null;
	Bitmap bitmapimage 			   = null;

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_photo);
	
		iv_photo = (ImageView)findViewById(R.id.ImageView_photolarge);
		iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		Bundle b = getIntent().getExtras();
		if(b != null)
		{
			photopath = b.getString("photopath");
		}
		File photofile = new File(photopath);
		bmp_decoded = decodeFile(photofile);
		
		iv_photo.setImageBitmap(bmp_decoded);
		
	}
	
	public Bitmap decodeFile(File f)
	{
		Bitmap b = null;

		try {
			bitmapimage = null;

			Rect mrect=new Rect();

			// decodeStream uses this rect as an output and writes the image's padding into it, so
			// these values do not shape the decode.
			mrect.set(64, 64, 64, 64);

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// A sample size of 1 decodes at full resolution.
			o2.inSampleSize = 1;
			FileInputStream fis = new FileInputStream(f);
			bitmapimage = BitmapFactory.decodeStream(fis,mrect,o2);
			fis.close();
			b = bitmapimage;
		} catch (IOException e) { }
		return b;
	}

	@Override
	public void onBackPressed() {

		// After a successful decode, bmp_decoded and bitmapimage refer to the same bitmap.
		if(bmp_decoded != null)
		{
			bmp_decoded.recycle();
			bmp_decoded = null;
		}
		
		if(bitmapimage != null)
		{
			bitmapimage.recycle();
			bitmapimage = null;
		}
		
		finish();
		System.gc();
		Runtime.getRuntime().gc();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

}
