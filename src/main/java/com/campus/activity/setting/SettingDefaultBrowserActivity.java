/*
 * Shows one of two panels based on DefaultBrowserUtils.isDefaultBrowser. onResume picks either a
 * panel showing the current default browser's icon and name, or a guide panel. The back arrow and
 * the set-default button both close the screen. onCreate looks up the views before calling
 * setListener, which uses mIvBack and setDefaultButton.
 */
package com.campus.activity.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.util.ResourceUtils;
import app.core.util.StatusBarHelper;

import com.campus.base.R;
import com.campus.util.DefaultBrowserUtils;

public class SettingDefaultBrowserActivity extends FragmentActivity implements View.OnClickListener{
	protected View mIvBack;
	protected TextView mTvTitle;
	Button setDefaultButton;
	LinearLayout guideLayout;
	LinearLayout clearLayout;
	ImageView clearIcon;
	TextView clearName;
	
	@Override
	public void onClick(View v) {
		// The back arrow and the set-default button both just finish the activity; any other view
		// sent to this listener is ignored.
		if (v == mIvBack || v == setDefaultButton) {
			finish();
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setStatusBarColor(this, ResourceUtils.getColor(R.color.black));
		setContentView(R.layout.layout_setting_default_browser);
		mIvBack = findViewById(R.id.iv_actionbar_back);
		mTvTitle = findViewById(R.id.tv_title);
		mTvTitle.setText(R.string.setting_browser);
		clearIcon = findViewById(R.id.iv_clear_browser_icon);
		clearName = findViewById(R.id.iv_clear_browser_name);
		guideLayout = findViewById(R.id.layout_setting_browser_guide);
		clearLayout = findViewById(R.id.layout_setting_browser_clear);
		setDefaultButton = findViewById(R.id.set_default_browser);
		
		
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This check runs on every resume, not only once, so the panels match the current state
		// whenever the screen comes back to the foreground.
		if(DefaultBrowserUtils.isDefaultBrowser()){
			clearLayout.setVisibility(View.VISIBLE);
			guideLayout.setVisibility(View.GONE);
			// The returned array is read by position: index 0 must be a Drawable and index 1 a
			// String, or the casts throw ClassCastException.
			Object[] objects=DefaultBrowserUtils.getDefaultBrowserInfo(this);
			Drawable drawable=(Drawable)objects[0];
			clearIcon.setImageDrawable(drawable);
			String name=(String)objects[1];
			clearName.setText(name);
		}else {
			clearLayout.setVisibility(View.GONE);
			guideLayout.setVisibility(View.VISIBLE);
		}
	}
	
	protected void setListener() {
		// The layout_setting_browser row gets its own listener instead of this activity's onClick.
		findViewById(R.id.layout_setting_browser).setOnClickListener(new DefaultBrowserClickListener(this));
		mIvBack.setOnClickListener(this);
		setDefaultButton.setOnClickListener(this);
	}
}
