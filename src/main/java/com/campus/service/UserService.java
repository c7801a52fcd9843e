package com.campus.service;

import android.content.Context;
import android.text.TextUtils;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.bean.UserInfo;
import com.campus.util.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * The user's record ("CUser", keyed by "userid") on the cloud store, and the birthday helpers of
 * the profile page.
 */
public class UserService {

    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
            "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * Day of each month on which the next sign begins, e.g. 水瓶座 from January 20.
     */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * Told how a login ends, after the profile is cached.
     */
    public interface LoginCallback {
        void onLoginSuccess();

        void loginError();
    }

    /**
     * After a sign-in: finds the user's record, or creates it from the sign-in profile, caches the
     * profile and tells the callback.
     */
    public void saveUserInfo(Context context, UserInfo userInfo, LoginCallback callback) {
        AVQuery<AVObject> query = new AVQuery<AVObject>("CUser");
        query.whereEqualTo("userid", userInfo.getUserNote());
        query.findInBackground(new UserLoginCallback(this, callback, userInfo));
    }

    /**
     * Writes the changed fields (name, sex, icon, birthday, constellation) to the user's record.
     */
    public void updateUserInfo(Context context, String userId, Map<String, String> changes) {
        AVQuery<AVObject> query = new AVQuery<AVObject>("CUser");
        query.whereEqualTo("userid", userId);
        query.findInBackground(new ProfileUpdateCallback(this, changes, userId));
    }

    public static String getConstellation(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day < SIGN_START_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }

    public static String calculateConstellation(Date date) {
        return getConstellation(date);
    }

    /**
     * Full years since a "yyyy-MM-dd" birthday; 0 when there is none or it can't be read.
     */
    public static int calculateAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(DateFormatUtils.parseDate(birthday, "yyyy-MM-dd"));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            int monthDiff = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
            if (monthDiff < 0 || (monthDiff == 0
                    && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
