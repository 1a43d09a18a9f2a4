package com.BeldeVex.Tabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.BELRORO.Tab_HomeScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TabView {
	
	private static final String TAG = TabView.class.getSimpleName();
	
	// Contains all the tabs
	private List<Tab> tabSet = new ArrayList<Tab>();
	
	private Context context;
	
	// current view to display
	private View currentView = null;
	
	private View view = null;
	
	private int backgroundID;
	
	/** Which tab is currently selected  **/
	private int selectedTabId = 0;
	
	private int mHeaderHeight; 

	private Button btn_menu=null;
	public Button btn_mail=null;

	AlertDialog.Builder alertbox = null;

	AlertDialog alertDialog_mail = null;
	String datetime=null;
	public SharedPreferences shared_status=null,shared_datetime=null,shared_location=null,shared_driverinfo=null,shared_yourinfo=null;
	File appfolder=null;
	File listofimages[]=null;
	int photocount=0;
	Uri uri=null;
	Cursor cursor=null;
	ArrayList<String>arr_photospath=null;

	ProgressDialog pbarDialog=null;
	Intent email=null;

	Dialog dialog_disclaimer_email=null;

	int displayWidth;
	public TabView(Context c)
	{
		context = c;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// renderTOP uses the display width as each tab column's width.
		displayWidth = dm.widthPixels;
        /*Shared preferences for datetime format*/
		this.shared_datetime=context.getSharedPreferences("shared_datetime", Context.MODE_PRIVATE);
		// This is read once, when the view is built, with every '+' removed. The same string names
		// the zip file and supplies the date and time in the mail body, so a later change to the
		// preference is not seen until a new TabView is made.
		this.datetime=this.shared_datetime.getString("datetime", "datetime").replace("+","");
		this.shared_yourinfo=context.getSharedPreferences("shared_yourinfo", Context.MODE_PRIVATE);
		this.shared_status=context.getSharedPreferences("shared_status", Context.MODE_PRIVATE);
		this.shared_location=context.getSharedPreferences("shared_location", Context.MODE_PRIVATE);
		this.shared_driverinfo=context.getSharedPreferences("shared_driverinfo", Context.MODE_PRIVATE);

	}

	/**
	 * Manage the tab linked to this container
	 * @param tab
	 */

	public void addTab(Tab tab)
	{
		// Each tab takes mHeaderHeight as it is when added. Nothing in this class assigns it, so
		// every tab gets 0.
		tab.preferredHeight = mHeaderHeight;
		tabSet.add(tab);
	}

	/**
	 * Rendering phase
	 * @param selectedTabId		the current tab selected is found by its specific Id
	 * @return the view built by renderTOP()
	 */
	public View render(int selectedTabId) {
		// selectedTabId is a position in tabSet, not a tag. It must be below the tab count for any
		// tab to show as selected.
		this.selectedTabId = selectedTabId;
		return this.renderTOP();
	}

	/**
	 * Displays the views on the top of the screen
	 * Display the tabs on top
	 * Content: Layout 
	 * @return
	 */
	public View renderTOP() {
		int tabsize = tabSet.size();
		/** table master views holds the tabview and the rows of content **/
		LinearLayout.LayoutParams pTable = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		TableLayout table = new TableLayout(context);
		table.setLayoutParams(pTable);
		table.setBackgroundColor(Color.BLACK);
		
		
		
		
		
		/** add tab table and tab rows**/
		/** Sets the current context and table layout **/
		TableRow rowContent = new TableRow(context);
		TableRow.LayoutParams pRowContent = new TableRow.LayoutParams();
		// The content row spans every tab column, so the scroller is as wide as the whole tab row.
		pRowContent.span = tabsize;
		pRowContent.width =LayoutParams.FILL_PARENT;
		pRowContent.height = LayoutParams.FILL_PARENT;
		pRowContent.weight=5;
	
		/** Simple setter to make the row be able to span and fill**/
        ViewGroup.LayoutParams scrollerParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        ScrollView scroller = new ScrollView(context);
        scroller.setLayoutParams(scrollerParams);
        // addView throws if currentView already has a parent, so renderTOP can run only once for a
        // given current view. Set a fresh view before rendering again.
        scroller.addView(currentView,scrollerParams);
		
        rowContent.addView(scroller, pRowContent);
		
		/** Add label table and label rows**/
		
		TableRow rowmenu = new TableRow(context);

		
		// menu row with the menu and mail buttons

		rowmenu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		RelativeLayout parent=new RelativeLayout(context);
		LinearLayout.LayoutParams parentParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		parent.setLayoutParams(parentParams);
		
		
		RelativeLayout.LayoutParams mailParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,80);
		RelativeLayout.LayoutParams menuParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,80);
		
		btn_menu=new Button(context);
        btn_menu.setText("Menu");
        btn_menu.setTextColor(Color.BLACK);
        btn_menu.setTextSize(18.0f);
        btn_menu.setPadding(10, 0, 10, 0);
		
		TableRow.LayoutParams pRowmenu = new TableRow.LayoutParams();
	
		btn_menu.setLayoutParams(menuParams);
        parent.addView(btn_menu);
		
        
        
    	btn_mail=new Button(context);
        btn_mail.setText("Email to Law Firm");
        btn_mail.setTextColor(Color.BLACK);
        btn_mail.setTextSize(18.0f);
        btn_mail.setPadding(10, 0, 10, 0);
	     
        // Only the mail button is aligned to the parent's right; the menu button keeps the default
        // top-left position. Both are 80 pixels high.
        mailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btn_mail.setLayoutParams(mailParams);
        parent.addView(btn_mail);
 		
 		 rowmenu.addView(parent, pRowmenu);
 		 
		
		
		
		
		TableRow rowTabs = new TableRow(context);	
		rowTabs.setBackgroundResource(backgroundID);
		
		for(int i = 0; i < tabsize; i++)
		{
			Tab tab = tabSet.get(i);
			
			// This loop never calls setSelected(false), so a tab marked earlier stays marked if
			// render is called again with another id.
			if( i == this.selectedTabId ) {
				/**specifies the future image of this row **/
				tab.setSelected(true);
			}
			
			view = tab.getView();
			
			/** It will specify that each column for each row will be the same size **/
			TableRow.LayoutParams pCol = new TableRow.LayoutParams();
			pCol.height = LayoutParams.FILL_PARENT;
			pCol.width = displayWidth;
			pCol.weight=5;
			/** It will add the layout containing the text and image **/
			rowTabs.addView(view, pCol);
		}
		
		TableRow.LayoutParams pRowTabs = new TableRow.LayoutParams();
		
		pRowTabs.height = LayoutParams.FILL_PARENT;
		pRowTabs.weight=5;
		
		// Rows stack in the order added: menu buttons on top, then tabs, then content.
		table.addView(rowmenu,pRowmenu);
		table.addView(rowTabs,pRowTabs);
		table.addView(rowContent);
		
		
		
		btn_menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

	            		alertbox = new AlertDialog.Builder(context);
	    				alertbox.setMessage("\t  CONFRIM SAVE & EXIT\nAre you sure you want to save and exit this report?");
	    			
	    					// The button labelled OK is registered as the negative button and
	    					// returns to Tab_HomeScreen. Cancel is the positive one and only
	    					// closes the dialog.
	    					alertbox.setNegativeButton("OK",
	    							new DialogInterface.OnClickListener() {
	    								public void onClick(DialogInterface dialog,
	    										int which) {

	    									Intent intentback = new Intent(context,
	    											Tab_HomeScreen.class);
	    									context.startActivity(intentback);
	    								}
	    							});
	    					alertbox.setPositiveButton("Cancel",
	    							new DialogInterface.OnClickListener() {
	    								public void onClick(DialogInterface dialog,
	    										int which) {

	    									dialog.cancel();
	    								}
	    							});

	    					alertbox.show(); 
	
			}
		});

		btn_mail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The folder is resolved on each tap, before the task starts, because zipfiles and
				// doInBackground both read appfolder.
				appfolder=new File(Environment.getExternalStorageDirectory()
						+ File.separator + "carapp");
				appfolder.mkdirs();
		        
				// An AsyncTask instance can execute only once, so each tap creates a new task.
				new ProgressTask().execute();
				
			}

		});
		return table;

	}

	
	/**
	 * Setup a frame that will contain a table
	 * @return table
	 */
	public View renderBOTTOM() {
		int tabsize = tabSet.size();
		
		/** table master views holds the tabview and the rows of content **/
		FrameLayout.LayoutParams pTable = new FrameLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		TableLayout table = new TableLayout(context);
		table.setLayoutParams(pTable);
		
		/** table master views holds the tabview and the rows of content **/
		TableLayout.LayoutParams pRowTabs = new TableLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pRowTabs.weight = 1;

		/** put the data in the master view **/
		
		TableRow.LayoutParams pSpan = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pSpan.span = tabsize;
		pSpan.weight = 1;
		
		
		/** add tab table and tab rows**/
		/** Sets the current context and table layout **/
		TableRow rowTop = new TableRow(context);
		rowTop.addView(currentView,pSpan);

	    
		
		TableRow rowBottom = new TableRow(context);
		rowBottom.setBackgroundResource(backgroundID);
		TableLayout.LayoutParams pBottom = new TableLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		for(int i = 0; i < tabsize; i++)
		{
			Tab tab = tabSet.get(i);
			
			if( i == selectedTabId ) {
				tab.setSelected(true);
			}
			View view = tab.getView();		
			
			/** It will specify that each column for each row will be the same size **/
			TableRow.LayoutParams pCol = new TableRow.LayoutParams();
			// Each tab gets an integer share of the display width; for example, 480 pixels over 4
			// tabs gives 120. No division happens when there are no tabs, since the loop body does
			// not run.
			pCol.width = display.getWidth() / tabSet.size();	
			
			/** It will add the layout containing the text and image **/
			rowBottom.addView(view, pCol);
		}
		
		table.addView(rowTop, pRowTabs);
		table.addView(rowBottom, pBottom);
		return table;
	}
	

	/**
	 * Pass a specific view prepared earlier
	 * @param view  basically that view represents what you want to display for a specific tab
	 */
	public void setCurrentView(View view) { 
		 this.currentView = view; 
	}

	/**
	 * Pass a layout resource to be inflated as the current view
	 * @param resource  layout view
	 */
	public void setCurrentView(int resource) {
		View v = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				resource, null);
		setCurrentView(v);
	}
	
	/**
	 * Set the background of the current tab bar view
	 * @param id	Resource Id to the background
	 */
	public void setBackgroundID(int id)
	{
		backgroundID = id;
	}


	/**
	 * Returns the tab corresponding to the tag
	 * @param tag	Tag name to search for the tab
	 * @return
	 */
	public Tab getTab(String tag) {
		for (int i = 0; i < tabSet.size(); i++) {
			Tab t = tabSet.get(i);
			// equals is called on the argument, so a null tag throws NullPointerException. The
			// first tab with an equal tag wins, and no match throws IllegalArgumentException.
			if (tag.equals(t.getTag())) {
				return t;
			}
		}
		throw new IllegalArgumentException("Tab \"" + tag + "\" not found");
	}
	
	
	
	
	private class ProgressTask extends AsyncTask<ArrayList<String>, Void, String> {
		

		 protected void onPreExecute()
		 {
			 prghandler.sendEmptyMessage(0);
		 }
		 
		protected void onPostExecute(String sResponse) {
		
			// onPostExecute runs only after doInBackground returns, so email holds the intent
			// built there, or null if that step threw first.
			prgbarCancelHandler.sendEmptyMessage(0);
		  
		}

		protected String doInBackground(ArrayList<String>...params) {

			// Any exception is printed and swallowed, and leaves email null. The task still returns
			// null, and onPostExecute then opens no chooser.
			email=null;
			try{
				
			// The captured photos are the media store's images, where CameraMain puts them.
			arr_photospath=new ArrayList<String>();
			cursor=context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			while(cursor.moveToNext())
			{
				// The shot that ends CameraMain's loop is cancelled and leaves a row with no file.
				if(new File(cursor.getString(0)).exists())
				{
					arr_photospath.add(cursor.getString(0));
				}
			}
			cursor.close();
			zipfiles(arr_photospath);
			 // This must name the same file zipfiles just wrote: appfolder plus datetime plus
			 // ".zip".
			 File file = new File(appfolder,datetime +".zip"); 
				uri = Uri.fromFile(file);
				
				email= new Intent(android.content.Intent.ACTION_SEND);  
				email.setType("application/zip"); 
				email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"reports@lawfirm.example"});  
  
				email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Car Accident Report"); 
				email.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				// The first ten characters of datetime are sent as the date, as the Location tab
				// cuts it, and the rest as the time with '-' turned into ':'. Fields are read from
				// preferences at send time, with empty strings for missing keys.
				email.putExtra(android.content.Intent.EXTRA_TEXT, "Your Information "+"\n"+" firstname:"+shared_yourinfo.getString("firstname", "")+"\n"+" lastname:"+shared_yourinfo.getString("lastname", "")+"\n"+" License No:"+"\t"+shared_yourinfo.getString("licenseno", "")+"\n"+" State:"+"\t"+shared_yourinfo.getString("state", "")+"\n"+" Phoneno:"+shared_yourinfo.getString("phone", "")+"\n"+" Email:"+"\t"+shared_yourinfo.getString("emailid", "")+"\n"+" LicensePlate: "+"\t"+shared_yourinfo.getString("licenseplate", "")+"\n"+" Make: "+"\t"+shared_yourinfo.getString("vehiclemake", "")+"\n"+" Model: "+"\t"+shared_yourinfo.getString("vehiclemodel", "")+"\n\n"+"Location Information"+"\n\n"+" Date:"+"\t"+datetime.substring(0,10)+"\n"+" Time:"+"\t"+datetime.substring(10,datetime.length()).replace("-", ":")+"\n"+" Address:"+"\t"+shared_location.getString("address", "")+"\n"+" City :"+shared_location.getString("city", "")+"\n"+" State:"+"\t"+shared_location.getString("state", "")+"\n"+" Country :"+shared_location.getString("country", "")+"\n"+" Latitude :"+shared_location.getString("latitude", "")+"\n"+" Longitude :"+shared_location.getString("longitude", "")+"\n\n"+"Other Driver Information"+"\n\n"+" Drivername:"+"\t"+shared_driverinfo.getString("drivername", "")+"\n"+" Driverphone:"+"\t"+shared_driverinfo.getString("driverphone", "")+"\n"+" LicensePlate:"+"\t"+shared_driverinfo.getString("licenseplate", "")+"\n"+" InsuranceCompany:"+"\t"+shared_driverinfo.getString("insurance", "")+"\n"+" PolicyNumber:"+"\t"+shared_driverinfo.getString("policynum", "")+"\n"+" VehicleMake:"+"\t"+shared_driverinfo.getString("vehicelmake", "")+"\n"+" VehicleModel:"+"\t"+shared_driverinfo.getString("vehiclemodel", "")+"\n"+" WitnessName:"+"\t"+shared_driverinfo.getString("witnessname", "")+"\n"+" WitnessPhoneNumber:"+"\t"+shared_driverinfo.getString("witnessphone", "")+"\n"+" Injured Name:"+"\t"+shared_driverinfo.getString("injuredname", "")+"\n"+" Injured Phone Number:"+"\t"+shared_driverinfo.getString("injuredphone", "")+"\n"+" PoliceName:"+"\t"+shared_driverinfo.getString("policename", "")+"\n"+" Police Phone Number:"+"\t"+shared_driverinfo.getString("policephone", "")+"\n"+" Report Number:"+"\t"+shared_driverinfo.getString("policereportnum", "")+""); 
				
				
  				
				 
			}
			
			catch(Exception e)
			{
				e.printStackTrace();
				
			}
			
			return null;
			
			
		}
		
		
	 	}
	
	
	
	
	
	
	/**
	 * Both handlers use the no-argument constructor, so they run on the looper of the thread that
	 * builds this TabView.
	 */
	Handler prghandler=new Handler() {
		

        public void handleMessage(Message msg) {
             
        	
        	
        	// A dialog left from an earlier tap is closed first, so repeated sends do not stack
        	// progress dialogs.
        	if(pbarDialog!=null)
        	{
        		pbarDialog.cancel();
        		pbarDialog.dismiss();
        		
        	}
        	
        	pbarDialog = ProgressDialog.show(context, "",
                    " Loading......Please wait ... ", true);
			
			pbarDialog.setCancelable(true);
			
			pbarDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {

					// Back closes and forgets the dialog, and returning false leaves the key to
					// default handling. The background task keeps running.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						
						if (pbarDialog != null) {
							
							pbarDialog.cancel();
							pbarDialog.dismiss();
							pbarDialog=null;
						}

					}

					return false;
				}

			});
	
        }
        };
	
	
	
	
	Handler prgbarCancelHandler=new Handler() {
		

        public void handleMessage(Message msg) {
         	
        	if(pbarDialog!=null)
        	{
        		
        		pbarDialog.setCancelable(true);
        		pbarDialog.cancel();
        		pbarDialog.dismiss();
        		pbarDialog=null;
        	}
        	
        
   		 	
        	// The chooser opens even when the progress dialog was already dismissed with Back, but
        	// only for a mail that was built.
        	if(email!=null)
        	{
        		context.startActivity(Intent.createChooser(email, "Send mail...."));
        	}
        	else
        	{
        		Toast.makeText(context, "The report could not be prepared for mail.", Toast.LENGTH_LONG).show();
        	}
   
        }
        };
	

        
    	/**
    	 * This method is used to zip the captured images.
    	 * this will take path arraylist and zip the files in it.
    	 *  
    	 */
        
        private void zipfiles(ArrayList<String>attachment){
        // An IOException ends zipping and is passed on, so the caller builds no mail.
        try {
 		   
 			// The archive is named after datetime, so a second send for the same report overwrites
 			// the earlier one.
 			File zipfile=new File(appfolder,datetime+".zip");
		    
		    byte[] buffer = new byte[1024];
		 
		    FileOutputStream fout = new FileOutputStream(zipfile);
		 
		    ZipOutputStream zout = new ZipOutputStream(fout);
		 
		    for(int i=0;i < attachment.size(); i++){
		 
		    	FileInputStream fin = new FileInputStream(
		 		 		 		  					attachment.get(i));
		 		 		 		  
		    	// Each entry is named by the path exactly as given, so directories in that path
		    	// appear inside the archive.
		    	zout.putNextEntry(new ZipEntry(attachment.get(i)));
		 		   
		    	int length;
		 		    	  
		    	  // read returns -1 at end of file, and only the filled part of the buffer is
		    	  // written.
		    	  while((length = fin.read(buffer)) > 0){
		    	   
		    		  zout.write(buffer, 0, length);
	    	   
		    	   }
		 
		    		zout.closeEntry();
    	 
		    		fin.close();
    	 
	    	        }
	    	 
	    	        zout.close();
		 
    	    }catch(IOException ioe){
    	    	throw new IllegalStateException(ioe);
    	    }
			
	
   	 }

        
	
}
