/*
 * Holds one application-wide Context, set through setContext, and opens a private preferences file
 * from it. setContext must be called before getPreferences, which reads the context through the
 * singleton.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppContext {
    private static volatile AppContext instance;
    private Context context;

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        Context mContext = getInstance().getContext();
        // For package "a.b" the file is named "a.b_api".
        return mContext.getSharedPreferences(mContext.getPackageName() + "_api", Context.MODE_PRIVATE);
    }
}
