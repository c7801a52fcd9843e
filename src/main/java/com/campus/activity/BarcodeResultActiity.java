/*
 * Screen that shows a scanned barcode's text, taken from the launching Intent's "result" extra,
 * and copies that text to the clipboard when the copy view is tapped, confirming with a toast.
 */
package com.campus.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.util.DeviceUtils;
import com.campus.widget.TitleBarView;
import com.campus.widget.ToastUtil;

public class BarcodeResultActiity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tbv_capture_result)
    TitleBarView tbv_capture_result;
    @BindView(R.id.tv_capture_result)
    TextView mTvResult;
    @BindView(R.id.tv_capture_copy)
    TextView mTvCopy;

    private String scanResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_captureresult;
    }

    @Override
    protected void initView(View v) {
        tbv_capture_result.setTitle(R.string.barcode_scan_result_title);
        // The activity itself handles copy taps; onClick tells them apart by comparing the clicked
        // view with mTvCopy.
        mTvCopy.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // mTvResult must already be bound when this runs; a missing extra leaves scanResult null,
        // and TextView shows null as empty text.
        scanResult = getIntent().getStringExtra("result");
        mTvResult.setText(scanResult);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mTvCopy) {
            DeviceUtils.copyToClipboard(scanResult);
            ToastUtil.showToast(R.string.msg_copy_success);
        }
    }
}
