package com.campus.base;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.campus.bean.EventInfo;
import com.campus.util.NightModeOverlay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.settings.AppSettings;
import app.core.ActivityStack;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities: sets the layout of getLayoutId(), binds its views, calls
 * initView, listens on the EventBus (night-mode event 6009) and keeps the activity stack.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /** Event that tells every screen to apply the stored night mode. */
    public static final int EVENT_NIGHT_MODE = 6009;

    protected View mIvBack;
    protected TextView mTvTitle;
    private Unbinder unbinder;
    private View nightOverlay;
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public abstract int getLayoutId();

    protected abstract void initView(View root);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView(findViewById(android.R.id.content));
        if (isSetFragmentStatusBar()) {
            setStatusBarColor();
        }
        if (AppSettings.isNightMode()) {
            onNightMode();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        NightModeOverlay.INSTANCE.removeNightMode(this, nightOverlay);
        nightOverlay = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfo info) {
        if (info != null && info.getId() == EVENT_NIGHT_MODE) {
            onNightMode();
        }
    }

    /** Shows or removes the dark overlay as the stored night mode says. */
    public void onNightMode() {
        if (AppSettings.isNightMode()) {
            if (nightOverlay == null) {
                nightOverlay = NightModeOverlay.INSTANCE.showNightMode(this);
            }
        } else {
            NightModeOverlay.INSTANCE.removeNightMode(this, nightOverlay);
            nightOverlay = null;
        }
    }

    /** False where the fragments colour the status bar themselves. */
    protected boolean isSetFragmentStatusBar() {
        return true;
    }

    /** Gives the status bar the theme's colorPrimaryDark again. */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray a = obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
            getWindow().setStatusBarColor(a.getColor(0, getWindow().getStatusBarColor()));
            a.recycle();
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Puts the fragment into the container, in place of what it held. */
    public void addFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }

    @Override
    public void onClick(View v) {
        if (v != null && (v == mIvBack || v == mTvTitle)) {
            finish();
        }
    }

    /** Whether the swipe-to-close gesture is on; no screen here closes by swiping. */
    public static class SwipeBackLayout {
        private boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }
    }
}
