/*
 * Holds one tab's tag, icons, optional text and target intent. getView builds a fresh vertical
 * LinearLayout from whatever has been set so far. The setters only record values, so icon, text
 * and selected state must be set before getView; later changes do not alter a view already built.
 */
package com.BeldeVex.Tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the report tab bar: its icon (the selected one when selected), its text where it has
 * one, and the intent that a tap on it starts.
 */
public class Tab {

	public int preferredHeight;

	private Context context;
	private String tag;
	private Intent intent = null;
	private int icon;
	private int iconSelected;
	private String text = null;
	private boolean selected = false;

	public Tab(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconSelected(int iconSelected) {
		this.iconSelected = iconSelected;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTag() {
		return tag;
	}

	public View getView() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		ImageView iv_icon = new ImageView(context);
		// The icon is chosen by the selected flag when the view is built; an icon that was never
		// set is resource id 0.
		iv_icon.setImageResource(selected ? iconSelected : icon);
		layout.addView(iv_icon);

		// Without text the tab shows only its icon, which is then the layout's only child.
		if (text != null) {
			TextView tv_text = new TextView(context);
			tv_text.setText(text);
			tv_text.setGravity(Gravity.CENTER);
			tv_text.setTextColor(Color.WHITE);
			layout.addView(tv_text);
		}

		layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The intent field is read at tap time, not at build time, so a setIntent after
				// getView still takes effect.
				context.startActivity(intent);
			}
		});
		return layout;
	}
}
