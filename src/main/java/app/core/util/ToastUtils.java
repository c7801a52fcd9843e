/*
 * Shows a text message by forwarding it to com.campus.widget.ToastUtil.
 */
package app.core.util;

import com.campus.widget.ToastUtil;

/** Short toasts (com.campus.widget.ToastUtil). */
public class ToastUtils {

    public static void show(String message) {
        ToastUtil.showToast(message);
    }
}
