// Stand-in for the base library's DownloadClient: GETs a file with OkHttp and hands on its streaming body.
package com.wrq.library.net;

import android.content.Context;

import com.wrq.library.helper.FileHelper;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The request runs on IO and the results arrive on the main thread; the body is left open for
     * the subscriber to read (off the main thread) and close. A relative url is resolved against
     * the app's string resource base_url.
     */
    public static Observable<ResponseBody> download(String url) {
        return Observable.fromCallable(() -> {
            Response response = CLIENT.newCall(new Request.Builder().url(resolve(url)).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) return absolute;
        Context c = FileHelper.context;
        String base = c.getString(c.getResources().getIdentifier("base_url", "string", c.getPackageName()));
        return HttpUrl.get(base).resolve(url);
    }
}
