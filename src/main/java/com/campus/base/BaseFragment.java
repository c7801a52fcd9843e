/*
 * Wires the support Fragment's lifecycle to overridable hooks. Creation inflates and binds the
 * layout, calls initView, then onViewReady once the view exists. onActivityCreated registers the
 * fragment on the EventBus and in the static LIVE list, and onDestroy takes it out of both, so
 * sendMessage can reach every live fragment by class name. Hide/show and user-visible-hint changes
 * fan out to several visibility hooks, and needLoad drives the default back-press answer.
 */
package com.campus.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.campus.bean.EventInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds its views, calls initView and
 * onViewReady, listens on the EventBus once its activity exists, and fires the visibility hooks
 * that the screens load their data in. The screens override the onFragment* hooks, which the
 * support Fragment's own callbacks fire (onFragmentResume() from onResume ...).
 */
public abstract class BaseFragment extends Fragment {
    /** Live fragments, for sendMessage. */
    private static final List<BaseFragment> LIVE = new ArrayList<>();

    /**
     * Read and reset by consumeNeedLoad: false marks one pending back press for the fragment to
     * consume.
     */
    protected boolean needLoad = true;
    protected boolean lazyLoaded;
    private Unbinder unbinder;

    /**
     * Needs a public no-argument constructor; any failure of newInstance is rethrown as
     * IllegalArgumentException naming the class.
     */
    public static <T extends BaseFragment> T createFragment(Class<T> cls) {
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
    }

    public abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void onViewReady() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so subclasses can rely on the views bound in
        // initView.
        onViewReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same instance, for example when its view is
        // rebuilt, and EventBus throws when an object registers twice; the contains check below
        // likewise keeps each fragment once in LIVE.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!LIVE.contains(this)) {
            LIVE.add(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onFragmentDestroyView();
        // Runs on every view teardown, so a fragment whose view is rebuilt starts its load state
        // afresh.
        resetLoadState();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onActivityCreated; onFragmentDestroy fires only after
        // the framework's own teardown.
        EventBus.getDefault().unregister(this);
        LIVE.remove(this);
        super.onDestroy();
        onFragmentDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onFragmentHiddenChanged(hidden);
        // A shown fragment (hidden false) gets true in both hooks; onUserVisibleChanged also fires
        // from setUserVisibleHint, so it sees both kinds of change.
        onVisibilityChanged(!hidden);
        onUserVisibleChanged(!hidden);
        if (hidden) {
            onFragmentHide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onFragmentUserVisibleHint(isVisibleToUser);
        onUserVisible(isVisibleToUser);
        onUserVisibilityChanged(isVisibleToUser);
        onUserVisibleChanged(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfo info) {
        if (info != null && info.getId() == BaseActivity.EVENT_NIGHT_MODE) {
            // Night-mode event 6009 fires onNightMode first, then applyNightMode; any other event
            // is ignored.
            onNightMode();
            applyNightMode();
        }
    }

    /** Back-press hook: true when the fragment consumed it. */
    public boolean consumeNeedLoad() {
        // Example: needLoad false gives true and sets the flag back to true, so a second call
        // gives false until a subclass clears it again.
        boolean consumed = !needLoad;
        needLoad = true;
        return consumed;
    }

    /** A touch the activity hands on; true when the fragment used it. */
    public boolean handleTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean onBackPressed() {
        return consumeNeedLoad();
    }

    public void applyNightMode() {
    }

    public void onNightMode() {
    }

    public void onUserVisible(boolean isVisibleToUser) {
    }

    public void onUserVisibilityChanged(boolean visible) {
    }

    public void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onFragmentHide() {
    }

    public void resetLoadState() {
    }

    public void refreshPage() {
    }

    /** Asks the live fragments of the named classes to refresh their page. */
    protected void sendMessage(String... classNames) {
        List<String> names = Arrays.asList(classNames);
        // Iterates a copy, so a refreshPage that adds or removes live fragments cannot break the
        // loop. A name matches either the full class name or the simple one, so "HomeFragment"
        // reaches a.b.HomeFragment.
        for (BaseFragment fragment : new ArrayList<>(LIVE)) {
            if (names.contains(fragment.getClass().getName()) || names.contains(fragment.getClass().getSimpleName())) {
                fragment.refreshPage();
            }
        }
    }

    public void showFragment() {
        if (getFragmentManager() != null && isHidden()) {
            // commitAllowingStateLoss does not throw after the activity saved its state, but the
            // change may then be lost on restore. Nothing happens without a fragment manager or
            // when already shown.
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
    }

    public void detachFragment() {
        // Hides the fragment, and only when it is shown; the fragment stays added.
        if (getFragmentManager() != null && !isHidden()) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    public boolean isFragmentReady() {
        // True only while the fragment is attached, has a view, and its activity exists and is not
        // finishing.
        return isAdded() && getView() != null && isActivityAlive();
    }

    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    public void setStatusBarColor(int color) {
        if (isActivityAlive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    public View requireView() {
        View view = getView();
        // Throws instead of returning null, for callers that need the view after onCreateView.
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }

    // Hooks under the names the screens override, fired from the real callbacks above.

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public void onFragmentStop() {
    }

    public void onFragmentDestroyView() {
    }

    public void onFragmentDestroy() {
    }

    public void onFragmentHiddenChanged(boolean hidden) {
    }

    public void onFragmentActivityCreated(Bundle savedInstanceState) {
    }

    public void onFragmentCreate(Bundle savedInstanceState) {
    }

    public void onFragmentUserVisibleHint(boolean isVisibleToUser) {
    }
}
