/*
 * Runs a repeating photo-capture loop through the system camera app. Each pass counts the external
 * images, inserts a new MediaStore entry titled photo(n+1) and starts ACTION_IMAGE_CAPTURE with
 * that entry's URI as the output. onCreate posts the first message to handlercamera, and
 * onActivityResult posts another after each OK result. A non-OK result, or any exception while a
 * shot is being prepared, sends the user to HomeTab_Media and finishes this activity. count,
 * imagecursor and imageUri are overwritten on every pass.
 */
package com.BeldeVex.Camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.BeldeVex.New_Accident.HomeTab_Media;

import java.io.File;

public class CameraMain extends Activity{

    int count;
    int image_column_index;
    Cursor imagecursor;

    ContentResolver resolver= null;
    public SharedPreferences shared_datetime = null;

    String datetime = null;
    String _path    = null;

    File app_folder       = null;
    File recordfolder     = null;
    File file_photopath   = null;

    Intent intent         = null;

    int shotcount   = 0;

    Cursor cursor_media = null;
	Uri imageUri = null;

    final Handler handlercamera = new Handler()
    {

        public void handleMessage(Message msg)
        {
    		try 	
    		{						
 
    		String[] proj = 
    			{ 
    					MediaStore.Images.Media.DATA
    			};
    		imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
    		count = imagecursor.getCount();
    		ContentValues values = new ContentValues();
    		// With 12 images already in external storage, count is 12 and the new entry is titled
    		// photo13.
    		values.put(MediaStore.Images.Media.TITLE, "photo"+(count+1));
    		values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera"); 
    		// The camera app writes the shot into the row this insert creates, through the
    		// EXTRA_OUTPUT set below.
    		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
					
			}
    		catch (Exception e) 
    		{
    			e.printStackTrace();
    			// Back to the Media tab, as a cancelled shot goes.
    			onBackPressed();
    		}    	}   		
    	};

    	@Override
    	protected void onCreate(Bundle savedInstanceState) 
    	{
    		super.onCreate(savedInstanceState);

    		System.gc();
    		Runtime.getRuntime().gc();

    		handlercamera.sendEmptyMessage(0);
    	}


    	@Override
    	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    	{
    		// Only an OK result for request code 89 starts another shot; a cancel or any other
    		// result ends the loop.
    		if ((requestCode == CAMERA_REQUEST_CODE) && (resultCode == RESULT_OK)) 
    		{
    			// The message is handled later on the main thread, so the shotcount increment
    			// below always happens before the next shot is prepared.
    			handlercamera.sendEmptyMessage(0);	

    			shotcount++;
    		}
    		else
    		{
    			Intent intent=new Intent(this,HomeTab_Media.class);
    			startActivity(intent);
    			finish();
    		}
    	}

    	@Override
    	public void onBackPressed() {
    		Intent intent=new Intent(this,HomeTab_Media.class);
    		startActivity(intent);
    		finish();
    	}


    	/**
    	 * onActivityResult compares against this value to recognise results from the capture
    	 * intent.
    	 */
    	private static final int CAMERA_REQUEST_CODE = 89;
}
