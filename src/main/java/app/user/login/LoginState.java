/*
 * Treats a user as logged in exactly when AppSettings holds a current user.
 */
package app.user.login;

import app.common.settings.AppSettings;

public class LoginState {
    public static boolean isLoggedIn(){
        return AppSettings.getCurrentUser() != null;
    }
}
