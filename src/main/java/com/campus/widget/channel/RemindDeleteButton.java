package com.campus.widget.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.campus.base.R;

/**
 * A "clear all" button that asks first: the first confirmDelete expands it into a confirm label,
 * the second (while expanded) calls the listener's onClearAll and collapses it again.
 */
public class RemindDeleteButton extends TextView {

    public interface RemindDeleteListener {
        void onClearAll();
    }

    private boolean expanded;
    private RemindDeleteListener listener;

    public RemindDeleteButton(Context context) {
        this(context, null);
    }

    public RemindDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        collapse();
    }

    public void setOnRemindDeleteListener(RemindDeleteListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        expanded = false;
        setText(R.string.remind_delete_collapsed);
        setSelected(false);
    }

    public void confirmDelete() {
        if (!expanded) {
            expanded = true;
            setText(R.string.remind_delete_expanded);
            setSelected(true);
            return;
        }
        collapse();
        if (listener != null) {
            listener.onClearAll();
        }
    }
}
