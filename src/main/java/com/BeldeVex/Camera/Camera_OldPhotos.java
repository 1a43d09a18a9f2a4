/*
 * Shows the device's external media-store images as a list labelled Photo 1, Photo 2 and so on,
 * and opens the tapped one in Camera_Photo. On create, ProgressTask shows a progress dialog
 * through prghandler. In the background it tries a quarter-scale decode of each image path and
 * deletes the file when no bitmap comes back. It then queries the store again so count and
 * imagecursor describe what remains. prgbarCancelHandler closes the dialog and attaches the
 * adapter and click listener only when count is above zero. The list positions rely on matching
 * imagecursor rows one to one.
 */
package com.BeldeVex.Camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BELRORO.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Camera_OldPhotos extends Activity {

	ListView lv_viewphotos          = null;
	ProgressDialog pbarDialog       = null;

	Bitmap bm 							=   null;

	File delfile               			=   null;

	FileInputStream fis                 =   null;
	
	/**
	 * Row count of the latest query; the adapter size and the guard in prgbarCancelHandler both
	 * read it.
	 */
	int count;
	int image_column_index;
	/**
	 * Replaced first by doInBackground and then by init_phone_images_grid; onItemClick reads paths
	 * from the second query.
	 */
	Cursor imagecursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_viewphotos);

		// calling the taks here()

		new ProgressTask().execute();
	}

	/** Perform action when the Hardware back key is pressed. */

	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * Queries again after ProgressTask's deletions, so count and imagecursor match the rows that
	 * are left. Called from doInBackground.
	 */
	private void init_phone_images_grid()	
	{
		System.gc();
		String[] proj=
			{
					MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.SIZE
			};

		imagecursor = managedQuery( 
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,proj,null,null,null);

		count = imagecursor.getCount();
		
		// Only looked up here; it is used after onPostExecute, when prgbarCancelHandler sets its
		// adapter.
		lv_viewphotos = (ListView)findViewById(R.id.ListView_viewphotos);
		
	}

	public class AdapterVideo extends BaseAdapter 
	{

		private Context mContext;

		public AdapterVideo(Context c)
		{
			mContext = c;
		}

		public int getCount() {
			// count must stay in step with imagecursor, or moveToPosition in onItemClick reads past
			// the rows.
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			System.gc();
			
			// Labels are one-based, so position 0 shows " Photo 1".
			int pos=position+1;
			
			// A recycled row already holds the inflated layout, so only its text is reset.
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(
						R.layout.inflater_imageview_photo, null);
			}
			
			TextView tv                  = (TextView)convertView.findViewById(R.id.TextView_inflater_photoname);

			tv.setText(" Photo "+pos);
			
			return convertView;
		}		
	}



	private AdapterView.OnItemClickListener imagegridlistener = new AdapterView.OnItemClickListener() 
	{

		public void onItemClick(AdapterView parent, View v, int position,long id) 
		{

			System.gc();
			
			String photopath=null;

			// DATA holds the file path; list position n maps to cursor row n because the list has
			// exactly count rows.
			image_column_index =imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			imagecursor.moveToPosition(position);
			photopath = imagecursor.getString(image_column_index);
			
			try
			{
				Intent intent=new Intent(Camera_OldPhotos.this,Camera_Photo.class);
				// Camera_Photo reads the path back under the same key, photopath.
				intent.putExtra("photopath", photopath);
				startActivity(intent);	
			}
			catch(Exception e)
			{
				
			}



		}
	};
	
	
						
	/**
	 * 
	 * 
	 * This Handler shows the progress bar during the processing of bitmaps.
	 * 
	 * 
	 */
	Handler prghandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// A dialog left from an earlier message is closed first, so this handler never stacks
			// two dialogs.
			if(pbarDialog != null)
			{
				pbarDialog.cancel();
				pbarDialog.dismiss();
			}

			pbarDialog = ProgressDialog.show(
					Camera_OldPhotos.this, "", "Loading......Please wait ... ", true);
			pbarDialog.setCancelable(true);
			// Back closes the dialog and clears the field; returning false lets the key event go
			// on to its default handling.
			pbarDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK)
					{
						if(pbarDialog != null)
						{
							pbarDialog.cancel();
							pbarDialog.dismiss();
							pbarDialog = null;
						}
					}
					return false;
				}
			});

		}
	};

	/**
	 * Dismisses the progress bar and, when there are photos,
	 * shows them in the list.
	 */
	Handler prgbarCancelHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (pbarDialog != null)
			{

				pbarDialog.setCancelable(true);
				pbarDialog.cancel();
				pbarDialog.dismiss();
				pbarDialog = null;
			}

			// With no photos, the list gets no adapter and stays empty.
			if(count > 0)
			{
				lv_viewphotos.setAdapter(new AdapterVideo(Camera_OldPhotos.this));
				lv_viewphotos.setOnItemClickListener(imagegridlistener);
			}
		}
	};

	/**
	 * 
	 * Tries to decode every image in the media store, deletes the files
	 * that cannot be decoded and then loads the list data.
	 * 
	 *
	 */
	private class ProgressTask extends AsyncTask<ArrayList<String>, Void, String>
	{
		protected void onPreExecute()
		{
			// onPreExecute runs on the UI thread before doInBackground starts, so the dialog is
			// queued before any decoding.
			prghandler.sendEmptyMessage(0);	
		}

		protected void onPostExecute(String sResponse)
		{
			// onPostExecute runs on the UI thread after the scan and the query that follows it.
			prgbarCancelHandler.sendEmptyMessage(0);
		}

		protected String doInBackground(ArrayList<String>... params) 
		{
			
			String photopath = null;
			
			String[] proj =
				{
						MediaStore.Images.Media.DATA
				};
			imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
			
			// A null or empty cursor skips both the scan and the second query, so count keeps its
			// initial 0 and no adapter is set.
			if(imagecursor != null && imagecursor.getCount() > 0)
			{
				imagecursor.moveToFirst();
				for (int i = 0; i < imagecursor.getCount(); i++)
				{

					try
					{
						System.gc();
						
						Runtime.getRuntime().gc();

						bm =   null;

						// Column 0 is DATA, the only column in proj.
						photopath = imagecursor.getString(0);

						delfile =  new File(photopath);
						fis = new FileInputStream(delfile);

						BitmapFactory.Options options=new BitmapFactory.Options();
						// A sample size of 4 decodes a quarter of the width and height; a
						// 2048×1536 image decodes at 512×384. The decode only tests whether the
						// file is readable as an image.
						options.inSampleSize = 4;
						options.inPurgeable = true;
						options.inScaled = true;
						bm = BitmapFactory.decodeStream(fis, null, options);
						fis.close();
						
						// A null bitmap means the decoder could not read the file, and the file is
						// then removed from storage.
						if(fis == null || bm == null)
						{
							if(delfile.exists())
							{
								delfile.delete();
							}
						}
					}
					catch (IOException e) 
					{
						e.printStackTrace();
					}

					// This sits outside the try, so an IOException does not stop the loop
					// on the same row.
					imagecursor.moveToNext();
				}

				// Queries again after the deletions so the list sees only the files that remain.
				init_phone_images_grid();
				
				return null;
			}
			else
			{
				return null;
			}
		}
	}

}
