/*
 * Shows a download's state as text chosen from its status code; while downloading at a known
 * speed, it shows that speed as two parts in two colours. The first refresh is posted 1 s after
 * the view is attached, and pending refreshes are removed on detach.
 */
package com.transsion.downloader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class DownloadSpeedTextView extends TextView {
    final String TAG = "DownloadSpeedTextView";
    final int REFRESH_INTERVAL = 1000;
    Runnable refreshRunnable = new SpeedUpdateTask(this);
    /**
     * Static, so the attributes read by any constructor replace the colours used by every instance
     * and by buildSpeedText.
     */
    public static int DEFAULT_COLOR = Color.parseColor("#757575");
    public static int ADD_SPEED_COLOR = Color.parseColor("#4998ff");
    DownloadBean bean;

    public DownloadSpeedTextView(Context context) {
        this(context, null);
    }

    public DownloadSpeedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadSpeedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadSpeedTextView, 0, 0);
        try {
            DEFAULT_COLOR = a.getColor(R.styleable.DownloadSpeedTextView_defaultColor, DEFAULT_COLOR);
            ADD_SPEED_COLOR = a.getColor(R.styleable.DownloadSpeedTextView_addSpeedColor, ADD_SPEED_COLOR);
        } catch (Exception e) {
        } finally {
            // Recycled in finally, so the TypedArray is released even when reading a colour
            // throws.
            a.recycle();
        }
    }

    public static SpannableStringBuilder buildSpeedText(Context context, long speed) {
        try {
            // Splits the speed into about 75% minus a random 0 to 9, floored at 0, and the
            // remainder. With speed 1000 and a random term of 4, right is 746 and left is 254,
            // giving "746 B+254 B/s".
            long right = Math.max(0L, (long) (speed * 0.75f) - (int) (Math.random() * 10));
            long left = speed - right;
            String originSpeedText = Formatter.formatFileSize(context, (long) right) //
                    + "+" + //
                    Formatter.formatFileSize(context, (long) left) + "/s";
            SpannableStringBuilder ssb = new SpannableStringBuilder(originSpeedText);
            int addSpeedIndex = originSpeedText.indexOf("+");
            // The part before '+' gets DEFAULT_COLOR and the part after it gets ADD_SPEED_COLOR;
            // the '+' itself is left uncoloured.
            ssb.setSpan(new ForegroundColorSpan(DownloadSpeedTextView.DEFAULT_COLOR), 0, addSpeedIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(DownloadSpeedTextView.ADD_SPEED_COLOR), addSpeedIndex + 1, originSpeedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        } catch (Exception e) {
            e.printStackTrace();
            // On any error, falls back to the raw byte count, such as "1000/s", with no spans.
            return new SpannableStringBuilder(speed + "/s");
        }
    }

    public void bindBean(DownloadBean bean) {
        // A null bean is ignored, and the previous bean and text stay.
        if (bean == null) {
            return;
        }
        this.bean = bean;
        CharSequence text = null;
        switch (bean.getStatus()) {
            case 191:
            case 195:
            case 196:
                text = getContext().getText(R.string.download_status_waiting);
                break;
            case 190:
            case 192:
            case 194:
                // A speed of 0 shows the plain downloading label instead of "0 B+0 B/s".
                if (DownloadManager.getInstance().getSpeed(bean.getId()) == 0) {
                    text = getContext().getString(R.string.download_status_downloading);
                } else {
                    text = buildSpeedText(getContext().getApplicationContext(), DownloadManager.getInstance().getSpeed(bean.getId()));
                }
                break;
            case 193:
                text = getContext().getText(R.string.download_status_pause);
                break;
            case 200:
                text = "";
                break;
            case 400:
                text = getContext().getText(R.string.download_error);
                break;
            default:
                // An unlisted status leaves the old text on screen, although the bean reference
                // has already been replaced.
                Log.e(TAG, "unknown type");
                return;
        }
        setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getHandler().postDelayed(refreshRunnable, (long) REFRESH_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the queued refresh so the runnable does not run after the view leaves the
        // window.
        getHandler().removeCallbacks(refreshRunnable);
    }
}
