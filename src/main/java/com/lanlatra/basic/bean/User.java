package com.lanlatra.basic.bean;

import app.ui.observe.DataObservable;

/**
 * The logged-in user, kept in the app's class-keyed store; no user there means logged out.
 */
public class User {
    public long id;
    public String token;
    public UserInfo userInfo;

    /**
     * Null when logged out.
     */
    public static User getCurrent() {
        return DataObservable.getInstance().get(User.class);
    }

    public static boolean isLogin() {
        return getCurrent() != null;
    }

    public int getUserId() {
        // Narrows the long id to int; ids above Int.MAX_VALUE do not keep their value.
        return (int) id;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Stores this user again, so observers hear the change. */
    public void update() {
        // Put even when it is the same object, so observers hear every update.
        DataObservable.getInstance().put(User.class, this);
    }

    /** Gives a user that came without its info an empty one. */
    public void validate() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
    }

    public static class UserInfo {
        public String name;
        public int userType;

        public String getName() {
            return name;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
