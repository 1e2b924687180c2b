package com.valvitor.guoko.shared.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvitor.guoko.shared.bean.User;

/**
 * Keeps the logged-in user, stored as JSON in SharedPreferences. init must run first (the
 * Application does it).
 */
public class SessionUtil {
    private static final String KEY_USER = "user";
    private static final SessionUtil sInstance = new SessionUtil();
    private static SharedPreferences sPrefs;
    private User mUser;

    public static void init(Context appContext) {
        sPrefs = appContext.getSharedPreferences("session", Context.MODE_PRIVATE);
        sInstance.mUser = new Gson().fromJson(sPrefs.getString(KEY_USER, null), User.class);
    }

    public static SessionUtil getInstance() {
        return sInstance;
    }

    public boolean isLogin() {
        return mUser != null;
    }

    /** null when nobody is logged in. */
    public User getLoginUser() {
        return mUser;
    }

    /**
     * Stores the user. A user without a token (a refreshed profile) keeps the current token.
     */
    public void setLoginUser(User user) {
        if (user.token == null && mUser != null) user.token = mUser.token;
        mUser = user;
        sPrefs.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }
}
