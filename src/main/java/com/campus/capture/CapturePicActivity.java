/*
 * Shows a crop overlay over the visible page area and, on a button press, posts a CropResult that
 * CaptureHelper turns into a capture. The required "rc" intent extra carries the calling window's
 * rectangle, and its top decides whether this screen goes fullscreen. The overlay's height is the
 * screen height minus the bottom bar and the status bar, and on notched devices minus the
 * navigation bar too. It is placed below the status bar, so its crop coordinates line up with the
 * area CaptureHelper grabs.
 */
package com.campus.capture;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.settings.AppSettings;
import app.core.util.DensityUtils;
import app.core.util.DisplayUtils;
import app.core.util.ResourceUtils;

import com.campus.base.BaseActivity;
import com.campus.base.R;

import org.greenrobot.eventbus.EventBus;

/** 抓图画面 */
public class CapturePicActivity extends BaseActivity {
    @BindView(R.id.layout_capture_container)
    FrameLayout layout_capture_container;
    @BindView(R.id.crop_discard)
    Button      crop_discard;
    @BindView(R.id.crop_printscreen)
    Button      crop_printscreen;
    @BindView(R.id.crop_zone)
    Button      crop_zone;
    private CropOverlayView paletteView;
    private int viewWidth;
    private int viewHeight;
    public  int mBottomHeight;
    public  Rect   windowRc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture_pic;
    }

    @Override
    protected void initView(View view) {
        setSwipeBackEnable(false);
        // Without this extra, windowRc is null and the next line throws.
        windowRc = getIntent().getParcelableExtra("rc");

        // A top of 0 means the calling window showed no status bar, so this screen hides it as
        // well to keep the same layout.
        if (0 == windowRc.top) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int bottomBarHeight = ResourceUtils.getDimenPx(R.dimen.bottom_bar_height);
        int statusBarHeight = 0;
        // 如果有标题栏 必须要减去标题栏的高度
        if (!AppSettings.isFullScreen() || DisplayUtils.isStatusBarVisible(getWindow())) {
            statusBarHeight = DensityUtils.getStatusBarHeight();
        }
        if (DensityUtils.hasNotch()) {
            // For example, a real height of 2340 minus a 144 bottom bar, an 80 status bar and a
            // 126 navigation bar gives 1990.
            viewHeight = (DensityUtils.getRealScreenHeight() - bottomBarHeight - statusBarHeight - DensityUtils.getNavigationBarHeight());
        } else {
            viewHeight = (DensityUtils.getScreenHeight() - bottomBarHeight - statusBarHeight);
        }
        viewWidth = DensityUtils.getScreenWidth();
        paletteView = new CropOverlayView(this, viewWidth, viewHeight);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        lp.topMargin = statusBarHeight;
        layout_capture_container.addView(paletteView, lp);
    }

    @OnClick({R.id.crop_discard, R.id.crop_printscreen, R.id.crop_zone})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_zone:
                // Mode 0 carries both the window rectangle and the user's crop rectangle.
                CropResult crZone = new CropResult(0);
                crZone.setImageRect(windowRc);
                crZone.setCropRect(paletteView.getCropRect());
                EventBus.getDefault().post(crZone);
                break;
            case R.id.crop_printscreen:
                // Mode 1 carries only the window rectangle, with no crop.
                CropResult crPrtSc = new CropResult(1);
                crPrtSc.setImageRect(windowRc);
                EventBus.getDefault().post(crPrtSc);
                break;
            default:
                break;
        }

        // Every button closes this screen, and discard reaches this point without posting
        // anything.
        finish();
    }
}
