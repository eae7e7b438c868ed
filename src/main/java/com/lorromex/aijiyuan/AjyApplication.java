package com.lorromex.aijiyuan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.wrq.library.helper.FileHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the login (token and userId, kept in SharedPreferences), the API and the open activities.
 * The Application itself is the nested App (manifest name ".AjyApplication$App"): an Application
 * subclass can't have a static getUserId(), since android-all's ContextWrapper has getUserId().
 */
public class AjyApplication {
    private static final AjyApplication instance = new AjyApplication();
    private static Application app;
    private static ApiService apiService;
    private final List<Activity> activities = new ArrayList<>();
    private SharedPreferences prefs;

    public static class App extends Application implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onCreate() {
            super.onCreate();
            app = this;
            instance.prefs = getSharedPreferences("login", MODE_PRIVATE);
            FileHelper.init(this);
            registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            instance.activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            instance.activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    public static AjyApplication getInstance() {
        return instance;
    }

    /** The Application context. */
    public static Context getContext() {
        return app;
    }

    /** "" when logged out. */
    public static String getUserId() {
        return instance.prefs.getString("userId", "");
    }

    /** "" when logged out. */
    public static String getToken() {
        return instance.prefs.getString("token", "");
    }

    /** Keeps the login answered by the server ("" and "" logs out). */
    public static void saveLogin(String token, String userId) {
        instance.prefs.edit().putString("token", token).putString("userId", userId).apply();
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            // Sends the token header with every request while logged in.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (getToken().length() > 0) request.header("token", getToken());
                return chain.proceed(request.build());
            }).build();
            apiService = new Retrofit.Builder()
                    .baseUrl(app.getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return apiService;
    }

    public static ApiService getApi() {
        return getApiService();
    }

    /** Finishes the open activities whose class has this simple name. */
    public void finishActivity(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) activity.finish();
        }
    }
}
