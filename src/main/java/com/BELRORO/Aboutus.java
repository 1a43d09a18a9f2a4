/*
 * Shows the About us layout without a title bar and makes its call image place a phone call to the
 * firm with ACTION_CALL, which calls straight away instead of opening the dialer.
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

/**
 * About the firm. Its call image dials the firm as Contactus's does.
 */
public class Aboutus extends Activity
{
	ImageView iv_call = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; once the content is set, the
		// framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutus);
		iv_call = (ImageView) findViewById(R.id.ImageViewaboutus_call);
		iv_call.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent dial = new Intent();
				dial.setAction(Intent.ACTION_CALL);
				dial.setData(Uri.parse("tel:555-0100"));
				startActivity(dial);
			}
		});
	}
}
