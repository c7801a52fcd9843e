/*
 * Answers whether the device has a connected network, and of which type, by asking
 * ConnectivityManager on each call. It reaches ConnectivityManager through the context AppContext
 * returns, and nothing is cached. isNetworkAvailable can also show a toast when offline.
 * checkNetwork, setLoading and showLoading only forward to it.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.campus.base.R;
import com.campus.widget.ToastUtil;

import app.core.AppContext;

/** Network state of the device. */
public class NetworkUtil {
    private static final int TYPE_NONE = -1;

    private static NetworkInfo activeNetwork() {
        Context context = AppContext.getInstance().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like no active network, so every check then
        // reports offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The platform's type of the active network (ConnectivityManager: 0 mobile, 1 WiFi); -1 without one. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // A network that exists but is not yet connected also counts as none and gives -1.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType();
    }

    /** Whether a network is up; when not and toast is set, says so in a toast. */
    public static boolean isNetworkAvailable(boolean toast) {
        boolean connected = isConnected();
        // The toast appears only when offline and asked for; the result is the same either way.
        if (!connected && toast) {
            ToastUtil.showToast(R.string.msg_network_unavailable);
        }
        return connected;
    }

    public static boolean checkNetwork(boolean toast) {
        return isNetworkAvailable(toast);
    }

    public static boolean setLoading(boolean toast) {
        return isNetworkAvailable(toast);
    }

    public static boolean showLoading(boolean toast) {
        return isNetworkAvailable(toast);
    }
}
