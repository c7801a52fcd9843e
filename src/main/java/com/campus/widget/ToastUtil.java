/*
 * Shows toasts with a custom layout that holds a message and an optional action button. One static
 * toast is kept so each new call cancels the one still showing. Before it is shown, the toast's
 * internal window parameters are rewritten through reflection.
 */
package com.campus.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppContext;
import app.core.util.DensityUtils;
import app.core.util.ResourceUtils;
import com.campus.base.R;

import java.lang.reflect.Field;

public class ToastUtil {
	/**
	 * The last toast shown, kept only so the next call can cancel it.
	 */
	private static Toast toast;

	private static Object getPrivateField(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
		// getDeclaredField looks only at the object's own class, not its superclasses, and throws
		// NoSuchFieldException when the name is absent.
		Field field = object.getClass().getDeclaredField(fieldName);
		Object value = null;
		if(field != null) {
			field.setAccessible(true);
			value = field.get(object);
		}

		return value;
	}

	public static void showToast(int resId) {
		showToast(ResourceUtils.getString(resId));
	}

	public static void showToast(int resId, View.OnClickListener listener) {
		showToast(ResourceUtils.getString(resId), ResourceUtils.getString(R.string.toast_button_view), listener);
	}

	/**
	 * 函数功能说明: 修改mParams成员变量。<br/>
	 * @param toast Toast
	 */
	private static void setToastWindowParams(Toast toast) {
		try {
			//修改mTN.mParams.flags
			Object mTN = getPrivateField(toast, "mTN");
			if(mTN != null) {
				Object mParams = getPrivateField(mTN, "mParams");
				if(mParams != null && mParams instanceof WindowManager.LayoutParams) {
					WindowManager.LayoutParams params = (WindowManager.LayoutParams)mParams;
					// Assigns rather than ORs, so any flags the toast had set are replaced by just
					// keep-screen-on and not-focusable.
					params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

					//修改mTN.mParams.width
					params.width = WindowManager.LayoutParams.WRAP_CONTENT;

					//修改mTN.mParams.height
					params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				}
			}
		} catch (Exception e) {
			// Any reflection failure is only printed; the toast is still shown with its default
			// window parameters.
			e.printStackTrace();
		}
	}

	public static void showToast(String message) {
		showToast(message, null, null);
	}

	public static void showToast(String message, String buttonText, View.OnClickListener listener) {
		Context context = AppContext.getInstance().getContext();
		// A null context or an empty message returns without showing or cancelling anything.
		if(context == null || TextUtils.isEmpty(message)) {
			return;
		}

		if(toast != null) {
			toast.cancel();
		}
		toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(84.0F));
		setToastWindowParams(toast);
		View toastView = ResourceUtils.inflate(R.layout.layout_custom_toast);
		TextView tvToast = toastView.findViewById(R.id.tv_custom_toast);
		tvToast.setText(message);
		TextView btnToast = toastView.findViewById(R.id.btn_custom_toast);
		btnToast.setText(buttonText);
		btnToast.setOnClickListener(listener);
		// With button text, a comma joins the message to the button, e.g. "Saved" and "View" show
		// as "Saved," followed by the View button; without button text, the button is hidden.
		if(TextUtils.isEmpty(buttonText)) {
			btnToast.setVisibility(View.GONE);
		} else {
			tvToast.setText(message + ",");
			btnToast.setVisibility(View.VISIBLE);
		}
		toast.setView(toastView);
		toast.show();
	}
}
