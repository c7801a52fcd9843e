package app.user.login;

import app.config.AppSettings;

public class LoginState {
    public static boolean isLoggedIn(){
        return AppSettings.getCurrentUser() != null;
    }
}
