/*
 * Confirm dialog whose views are rebuilt from a shared Builder on every showDialog call. bindViews
 * reads each builder field, and boxed Integer fields that are null leave the layout's own values
 * in place. Both buttons go through bindButton, which dismisses by default. The dialog registers
 * itself as its own dismiss listener and forwards each dismissal to the builder's listener. Its
 * root view is inflated once and reused, so checkbox state and any applied colours carry over
 * between shows.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.campus.base.R;

/**
 * The app's confirm dialog: title, message, an optional custom view and checkbox, and a cancel and
 * a confirm button. It is made by {@link Builder}; the builder's settings are read when the dialog
 * is shown, so a setter called after {@link Builder#create()} still applies.
 */
public class CustomDialog extends Dialog implements DialogInterface.OnDismissListener {

    /** Called with the dialog when a button is tapped; a null listener only dismisses. */
    public interface ButtonClickListener {
        void onButtonClick(CustomDialog dialog);
    }

    /**
     * Adds nothing to ButtonClickListener; an instance is accepted wherever a button listener is
     * expected.
     */
    public interface ClickListener extends ButtonClickListener {
    }

    public interface OnButtonClickListener extends ButtonClickListener {
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Adds nothing to DismissListener and can be passed to setDismissListener.
     */
    public interface OnDismissListener extends DismissListener {
    }

    /**
     * Shared with the Builder rather than copied, so later builder changes reach this dialog too.
     */
    private final Builder builder;
    private View rootView;
    /**
     * Null until the first showDialog, so isCheckboxChecked reports false before then.
     */
    private CheckBox checkBox;

    CustomDialog(Builder builder) {
        super(builder.context, R.style.customDialogStyle);
        this.builder = builder;
        // The dialog listens to its own dismissals so that onDismiss can look up the builder's
        // listener at that moment, not when the dialog was built.
        setOnDismissListener(this);
    }

    /** Builds the views from the builder's current settings and shows the dialog. */
    public void showDialog() {
        Activity activity = getActivity();
        // The show is skipped only when an activity is found and is finishing; a context with no
        // activity behind it still shows.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        bindViews();
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** The dialog's root view, null before it is first shown. */
    public View getRootView() {
        return rootView;
    }

    /** The custom view if one was set, else the root view. */
    public View getContentView() {
        return builder.customView != null ? builder.customView : rootView;
    }

    public Activity getActivity() {
        Context context = builder.context;
        // Walks base contexts until an Activity appears, and returns null when the chain ends
        // without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public boolean isCheckboxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss();
        }
    }

    private void bindViews() {
        Context context = getContext();
        // Inflated only on the first show; later calls rebind the same views.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.layout_custom_dialog, null);
            setContentView(rootView);
        }
        // Converts dp to px for the default margin below.
        float density = context.getResources().getDisplayMetrics().density;

        TextView title = rootView.findViewById(R.id.tv_custom_dialog_title);
        title.setText(builder.title);
        // An explicit titleVisibility wins even over an empty title. Without one, an empty or null
        // title is GONE, so setTitle("") hides the title bar.
        int titleVisibility = builder.titleVisibility != null ? builder.titleVisibility
                : (TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        title.setVisibility(titleVisibility);

        TextView message = rootView.findViewById(R.id.tv_custom_dialog_message);
        message.setText(builder.message);
        message.setVisibility(TextUtils.isEmpty(builder.message) ? View.GONE : View.VISIBLE);
        if (builder.messageColor != null) {
            message.setTextColor(builder.messageColor);
        }
        // Zero, the default, keeps the layout's size; a positive value is taken in pixels.
        if (builder.messageTextSize > 0) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.messageTextSize);
        }
        if (builder.messageGravity != null) {
            message.setGravity(builder.messageGravity);
        }

        FrameLayout content = rootView.findViewById(R.id.layout_custom_dialog_content);
        // Skipped when the view already sits in content, so a second show does not add it twice.
        // Otherwise the view is first detached from its old parent, because addView throws for a
        // view that still has one.
        if (builder.customView != null && builder.customView.getParent() != content) {
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            content.removeAllViews();
            content.addView(builder.customView);
        }
        content.setVisibility(builder.customView != null ? View.VISIBLE : View.GONE);
        // Without a set margin, the default is 20 dp truncated to int: density 2.0 gives 40 px,
        // and density 1.375 gives 27.5, truncated to 27 px.
        int margin = builder.contentMargin != null ? builder.contentMargin : (int) (20 * density);
        // This cast requires content's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        content.setLayoutParams(params);
        if (builder.contentPadding != null) {
            // One value pads all four sides of the whole dialog; when unset, the layout's padding
            // is kept.
            rootView.setPadding(builder.contentPadding, builder.contentPadding,
                    builder.contentPadding, builder.contentPadding);
        }

        checkBox = rootView.findViewById(R.id.cb_custom_dialog);
        checkBox.setText(builder.checkboxText);
        // The checkbox is shown only when its text is non-empty, and its checked state is never
        // reset here.
        checkBox.setVisibility(TextUtils.isEmpty(builder.checkboxText) ? View.GONE : View.VISIBLE);

        View buttons = rootView.findViewById(R.id.layout_custom_dialog_buttons);
        // One visibility value drives both the button row and the line above it.
        buttons.setVisibility(builder.buttonsVisibility);
        if (builder.buttonHeight > 0) {
            ViewGroup.LayoutParams buttonParams = buttons.getLayoutParams();
            buttonParams.height = builder.buttonHeight;
            buttons.setLayoutParams(buttonParams);
        }
        rootView.findViewById(R.id.view_custom_dialog_line)
                .setVisibility(builder.buttonsVisibility);
        // The cancel button takes the secondary colour; a null colour leaves the previous text
        // colour as it was.
        bindButton((TextView) rootView.findViewById(R.id.tv_custom_dialog_cancel),
                builder.cancelText, builder.cancelListener, builder.secondaryTextColor);
        bindButton((TextView) rootView.findViewById(R.id.tv_custom_dialog_confirm),
                builder.confirmText, builder.confirmListener, builder.confirmTextColor);
        // The divider between the buttons appears only when both texts are non-empty; with one
        // button, the button fills the row alone.
        boolean both = !TextUtils.isEmpty(builder.cancelText) && !TextUtils.isEmpty(builder.confirmText);
        rootView.findViewById(R.id.view_custom_dialog_button_line)
                .setVisibility(both ? View.VISIBLE : View.GONE);

        setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(builder.gravity);
            WindowManager.LayoutParams attributes = window.getAttributes();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Only a gravity equal to Gravity.CENTER gets a narrower window, 5/6 of the screen in
            // integer math (1080 px gives 900). Any other gravity, including CENTER_HORIZONTAL, is
            // full width.
            attributes.width = builder.gravity == Gravity.CENTER
                    ? screenWidth * 5 / 6 : ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    private void bindButton(TextView button, CharSequence text,
                            final ButtonClickListener listener, Integer color) {
        button.setText(text);
        // An empty or null text hides the button, which is how a one-button dialog is made.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null listener replaces the default dismiss, so it must call dismissDialog
                // itself if the dialog should close.
                if (listener != null) {
                    listener.onButtonClick(CustomDialog.this);
                } else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Fields are package-private and read by CustomDialog on each show and dismiss. Defaults are a
     * visible button row, cancelling on an outside touch, and bottom gravity.
     */
    public static class Builder {
        final Context context;
        CharSequence title;
        Integer titleVisibility;
        CharSequence message;
        Integer messageColor;
        float messageTextSize;
        Integer messageGravity;
        Integer confirmTextColor;
        Integer secondaryTextColor;
        CharSequence confirmText;
        ButtonClickListener confirmListener;
        CharSequence cancelText;
        ButtonClickListener cancelListener;
        View customView;
        Integer contentMargin;
        Integer contentPadding;
        int buttonsVisibility = View.VISIBLE;
        int buttonHeight;
        DismissListener dismissListener;
        boolean cancelOnTouchOutside = true;
        CharSequence checkboxText;
        int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog create() {
            // Each call makes a new dialog that shares this builder, so a setter called later
            // affects every dialog made from it.
            return new CustomDialog(this);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            return setTitleResource(titleRes);
        }

        public Builder setTitleResource(int titleRes) {
            // The string is resolved now through the builder's context, not at show time.
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setTitleVisibility(int visibility) {
            // Overrides the automatic rule that hides an empty title.
            this.titleVisibility = visibility;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageResource(int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        /** The size in pixels. */
        public Builder setMessageTextSize(float size) {
            this.messageTextSize = size;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /** The colour of the cancel button's text. */
        public Builder setSecondaryTextColor(int color) {
            this.secondaryTextColor = color;
            return this;
        }

        public Builder setConfirmTextColor(int color) {
            this.confirmTextColor = color;
            return this;
        }

        /** Where the dialog sits on the screen; by default at the bottom, full width. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setConfirmButton(int textRes, ButtonClickListener listener) {
            return setConfirmButton(context.getString(textRes), listener);
        }

        public Builder setConfirmButton(String text, ButtonClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, ButtonClickListener listener) {
            // Same as setConfirmButton(int, ButtonClickListener).
            return setConfirmButton(textRes, listener);
        }

        public Builder setCancelButton(int textRes, ButtonClickListener listener) {
            return setCancelButton(context.getString(textRes), listener);
        }

        public Builder setCancelButton(String text, ButtonClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, ButtonClickListener listener) {
            // Same as setCancelButton(int, ButtonClickListener).
            return setCancelButton(textRes, listener);
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setContentView(View view) {
            // Sets the builder's custom view, not the Dialog's own content view.
            return setCustomView(view);
        }

        /** The left and right margin of the custom view, in pixels. */
        public Builder setContentMargin(int margin) {
            this.contentMargin = margin;
            return this;
        }

        /** The padding of the whole dialog, in pixels. */
        public Builder setContentPadding(int padding) {
            this.contentPadding = padding;
            return this;
        }

        public Builder setButtonsVisibility(int visibility) {
            // Expects a View visibility constant such as View.GONE.
            this.buttonsVisibility = visibility;
            return this;
        }

        /** The height of the button row, in pixels. */
        public Builder setButtonHeight(int height) {
            this.buttonHeight = height;
            return this;
        }

        public Builder setDismissListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancel) {
            // Applied through setCanceledOnTouchOutside on each show.
            this.cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder setCheckboxText(int textRes) {
            // The resource is resolved immediately; a non-empty result makes the checkbox visible.
            this.checkboxText = context.getString(textRes);
            return this;
        }
    }
}
