/*
 * Holds the server's app configuration as a lazily loaded singleton. getInstance first reads the
 * stored JSON and falls back to an empty config when nothing is stored or the JSON yields null.
 * refresh fetches a new config on an IO thread, then on the main thread swaps it in and stores it,
 * carrying over the current readTime.
 */
package com.lanlatra.repository.bean;

import com.lanlatra.basic.bean.BaseResponse;
import com.lanlatra.basic.config.URLConfig;
import com.lanlatra.basic.net.RetrofitFactory;
import com.lanlatra.basic.util.AppConfigStore;

import java.util.List;

import app.json.JsonResolver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.http.GET;

/**
 * The app's configuration from the server, kept for the next start.
 */
public class AppConfig {

    private static AppConfig instance;

    public String popularizeUrl;
    public String popularizeText;
    public List<PopularizeInfo> popularizeInfos;
    /** Today's reading time in milliseconds. */
    public long readTime;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            String json = AppConfigStore.getInstance().load();
            instance = json == null ? null : JsonResolver.getInstance().fromJson(json, AppConfig.class);
            if (instance == null) {
                instance = new AppConfig();
            }
        }
        return instance;
    }

    /** Loads the configuration from the server; the one in use stays until it arrives. */
    public static void refresh() {
        RetrofitFactory.INSTANCE.create(URLConfig.INSTANCE.getURL_API_V1()).create(Api.class).config()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed response or null data keeps the current config, and the empty
                    // handler ignores errors.
                    if (response.isSuccess() && response.data != null) {
                        // readTime is kept locally and not taken from the server, so it is copied
                        // from the config in use before the swap; for example, 120000 ms read
                        // today stays 120000.
                        response.data.readTime = getInstance().readTime;
                        setInstance(response.data);
                    }
                }, error -> { });
    }

    private static synchronized void setInstance(AppConfig config) {
        instance = config;
        AppConfigStore.getInstance().save(JsonResolver.getInstance().toJson(config));
    }

    public String getPopularizeUrl() {
        // Null becomes an empty string so callers need no null check; the other getters can still
        // return null.
        return popularizeUrl == null ? "" : popularizeUrl;
    }

    public String getPopularizeText() {
        return popularizeText;
    }

    public List<PopularizeInfo> getPopularizeInfos() {
        return popularizeInfos;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public static class PopularizeInfo {
        public String title;
        public String content;
    }

    interface Api {
        @GET("app/config")
        Observable<BaseResponse<AppConfig>> config();
    }
}
