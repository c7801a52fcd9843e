/*
 * Builds a horizontal row of text items inside a popup and shows it under an anchor view. setItems
 * creates a new content layout with one styled TextView per string, and all items share the
 * caller's click listener. showAt installs that layout and places the popup. setItems must be
 * called before showAt, because showAt uses the layout that setItems stores.
 */
package com.campus.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.util.DensityUtils;
import com.campus.util.DeviceUtils;
import app.core.util.ResourceUtils;

import com.campus.base.R;

import java.util.List;

public class PopupMenuWindow extends PopupWindow {
	private Context context;
	LinearLayout contentLayout;
	
	public PopupMenuWindow(Context context) {
		super(context);
		this.context = context;
		
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setAnimationStyle(R.style.animation_Question_PopupWindow);
		// A background drawable is set together with outside touch and focus, so taps outside the
		// popup can close it.
		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
	}
	
	public View createItemView(String text){
		TextView view = new TextView(context);
		// Each item is at least 65 dp wide, has 10 dp side padding and centred text, and uses the
		// larger text dimension on large screens.
		view.setMinWidth(DensityUtils.dpToPx(65.0F));
		int paddingSize = DensityUtils.dpToPx(10.0F);
		view.setPadding(paddingSize, 0, paddingSize, 0);
		view.setGravity(Gravity.CENTER);
		
		view.setTextColor(ContextCompat.getColor(context, R.color.base_text_color));
		
		if(DeviceUtils.isLargeScreen()){
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.text_size16));
		}else{
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.text_size14));
		}
		
		view.setText(text);
		view.setBackgroundResource(R.drawable.base_item_selector);
		return view;
	}
	
	public void showAt(View anchor){
		setContentView(contentLayout);
		// A GONE anchor has no usable position, so the popup is placed at the top-left corner of
		// the screen.
		if(anchor.getVisibility() == View.GONE){
			showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
		}else{
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// Places the popup's top-left corner at the anchor's left edge and 30 px above its
			// bottom, so the two overlap slightly; an anchor at y 200 with height 100 gives y 270.
			showAtLocation(anchor, Gravity.NO_GRAVITY,location[0], location[1] + anchor.getHeight() - 30);
		}
	}
	
	public void setItems(List<String> items, View.OnClickListener listener){
		// Each call builds a new layout and replaces the previous items; an empty list yields an
		// empty row.
		contentLayout = new LinearLayout(context);
		contentLayout.setBackgroundResource(R.drawable.common_popmenu_dialog_reverse_background);
		
		LinearLayout contentInnerLayout = new LinearLayout(context);
		contentInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
		int itemHeight = DensityUtils.dpToPx(45.0F);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
		for(int i = 0;i< items.size();i++){
			View view = createItemView(items.get(i));
			// All items share one listener, so it must tell items apart by the clicked view.
			view.setOnClickListener(listener);
			contentInnerLayout.addView(view, params);
		}
		contentLayout.addView(contentInnerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		
	}
}
