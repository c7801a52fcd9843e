/*
 * Click handler for the scan icon that requests the camera permission and hands the result to
 * ScanPermissionListener.
 */
package com.campus.browser.fragments;

import android.Manifest;
import android.view.View;

import com.campus.util.PermissionUtils;

class ScanClickListener implements View.OnClickListener {
	final ArticleFragment fragment;

	ScanClickListener(ArticleFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		PermissionUtils.requestPermission(fragment.getActivity(), new String[]{Manifest.permission.CAMERA}
				, new ScanPermissionListener(this));
	}
}
