package com.lanlatra.basic;

/**
 * Build constants of the app.
 */
public final class BuildConfig {
    /** The app's id on the API server. */
    public static final String APP_PKG_ID = "1";
}
