/*
 * Base for dialog fragments that cover the screen from the bottom. onCreate picks a no-title
 * style, onCreateDialog pins the window to the bottom, and onStart stretches it to match the
 * parent both ways. Subclasses supply the layout and receive the inflated view in bindViews. The
 * binding made there is released in onDestroyView.
 */
package com.campus.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.campus.base.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A full-screen dialog fragment: inflates getLayoutId(), binds its views with ButterKnife and hands
 * the view to bindViews. getDialogContext() and getDialogActivity() fall back to the context it was
 * shown with, so they keep answering right after dismissDialog(), while the dismissal is still
 * pending.
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Only show(Context, String) sets this activity, so it stays null when the dialog is shown
     * through an inherited show overload.
     */
    private Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void bindViews(View view);

    /** Shows the dialog in the FragmentManager of the activity behind context. */
    public void show(Context context, String tag) {
        FragmentActivity activity = findActivity(context);
        // Returns without showing when no FragmentActivity lies behind the context, or when that
        // activity is finishing, so no transaction is committed to it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.context = activity;
        show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullscreenDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fields are bound before bindViews runs, so subclasses can use them there; the Unbinder
        // is kept until onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        // The size is set after super.onStart has set up the dialog window, so MATCH_PARENT in
        // both directions replaces the window's default size.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after unbinding so a later onDestroyView call does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public Context getDialogContext() {
        return getContext() != null ? getContext() : context;
    }

    public FragmentActivity getDialogActivity() {
        return getActivity() != null ? getActivity() : findActivity(context);
    }

    public void dismissDialog() {
        // The fragment manager is null when the fragment is not attached, and then the call does
        // nothing; dismissAllowingStateLoss does not throw once the activity has saved its state.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Unwraps base contexts until a FragmentActivity turns up, so a ContextThemeWrapper around an
     * activity resolves after one step. A null context, or a chain with no FragmentActivity,
     * yields null.
     */
    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
