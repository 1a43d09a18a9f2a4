/*
 * Shows a full-screen splash layout, then opens Tab_HomeScreen and finishes, either after about
 * 3000 ms or at once when the skip button is pressed. Tapping either splash image places a phone
 * call. onCreate sends SPLASH_THREAD to handlersplash, which starts splashThread. That thread
 * polls the shared _active flag every 100 ms, and the skip button clears the flag so that only one
 * of the two paths opens the home screen.
 */
package com.BELRORO;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class Car_App extends Activity

{
	ImageView iv_call = null;
	ImageView iv_splashscreen = null;
	

	Button btn_skiptohome = null;

	public static final int SPLASH_THREAD = 0;
	public static final int SPLASH_STOP = 1;

	/**
	 * Written by the skip button on the UI thread and read by splashThread; once false, the wait
	 * loop ends and the finally block does not navigate.
	 */
	protected boolean _active = true;
	/**
	 * Splash duration in milliseconds.
	 */
	protected int _splashTime = 3000;

	Thread splashThread = new Thread()
	{
		public void run() 
		{
			try 
			{
				int waited = 0;
				// waited grows in 100 ms steps, so 3000 allows about 30 sleeps; if _active is
				// cleared, waited stops growing and the first condition ends the loop.
				while (_active && (waited < _splashTime))
				{
					sleep(100);
					if (_active) 
					{
						waited += 100;
					}
				}
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			} 
			finally
			{
				// Runs in finally, so the home screen opens even if the sleep is interrupted,
				// unless the skip button has already opened it and cleared _active.
				if (_active)
				{
					Intent intent= new Intent(Car_App.this,Tab_HomeScreen.class);
					startActivity(intent);
					finish();
				}
			}
		}
	};
	
	/**
	 * With no looper argument, this Handler binds to the looper of the thread that builds the
	 * activity, so its messages run there.
	 */
	Handler handlersplash = new Handler() 
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case SPLASH_THREAD:
				splashThread.start();
				break;
			case SPLASH_STOP:
				splashThread.stop();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to be called before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.splashscreen);
		
		btn_skiptohome = (Button) findViewById(R.id.Button_back);
		iv_call =(ImageView) findViewById(R.id.ImageView_splashcall);
		iv_splashscreen =(ImageView) findViewById(R.id.ImageView_splashscreen);
		
		btn_skiptohome.setOnClickListener(new OnClickListener() 
		{

			public void onClick(View v) {
				
				// Cleared before starting the home screen, so the splash thread's finally block
				// does not open a second copy.
				_active = false;
				startActivity(new Intent(Car_App.this,
						Tab_HomeScreen.class));
				
				finish();
				
			}
		});
		iv_call.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				// ACTION_CALL places the call directly rather than opening the dialer, which needs
				// the CALL_PHONE permission.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:555-0100"));
				startActivity(intent);

			}
		});
		iv_splashscreen.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:555-0100"));
				startActivity(intent);

			}
		});
		// The thread is started through the handler's SPLASH_THREAD case rather than directly.
		handlersplash.sendEmptyMessage(SPLASH_THREAD);
	}
}
