/*
 * Fetches pages of music tracks from the app API and downloads track files for the view. The list
 * request runs through the shared scheduler transformer and reports to showMusicList or showError.
 * A download receives the response body, writes it to disk on a new plain thread and calls
 * onDownloadSuccess from that thread, which is why the view posts its work to the UI thread.
 * Loading is hidden when the stream ends or fails.
 */
package com.lorromex.aijiyuan._activity._news._video._music;

import com.lorromex.aijiyuan.AjyApplication;
import com.wrq.library.base.BasePresenter;
import com.wrq.library.helper.FileHelper;
import com.wrq.library.util.Logger;
import com.wrq.library.net.DownloadClient;
import com.wrq.library.http.observer.BaseObserver;
import com.wrq.library.net.result.BaseResult;
import com.wrq.library.http.interceptor.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

class MusicPresenter extends BasePresenter<MusicContract.MusicView> {

    public void loadMusicList(int page) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("page", page);
        // Fixed page size of 20 tracks per request.
        map.put("size", 20);
        AjyApplication.getApi().getMusicList(map).
                compose(RxSchedulers.<BaseResult<MusicBean>>applySchedulers())
                .subscribe(new BaseObserver<BaseResult<MusicBean>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<MusicBean> data) {
                        view.showMusicList(data.getData());
                    }
                });
    }

    /**
     * position and musicOper are not used here. They are passed through unchanged to
     * onDownloadSuccess so the view knows which row and which action the file is for.
     */
    public void downloadMusic(String url, final String musicId, final int position, final int musicOper) {
        DownloadClient.download(url).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                saveFile(responseBody);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Adds the download's subscription to the presenter's container, as the list
                // request does through BaseObserver.
                disposables.add(disposable);
            }

            public void saveFile(final ResponseBody body) {
                Logger.log("onNext", "onNext");
                // The file is written on a new Thread, and onDownloadSuccess is called from that
                // same thread after FileHelper.saveFile returns.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String path = FileHelper.saveFile(body, musicId);
                        view.onDownloadSuccess(position, path, musicOper);
                    }
                }.start();
            }

            @Override
            public void onError(Throwable e) {
                // Hiding the loading view here pairs with the showLoading call the activity makes
                // before it asks for a download.
                hideLoading();
                Logger.log("onError", "onError");
                showMessage("下载出错");
            }

            @Override
            public void onComplete() {
                hideLoading();
                Logger.log("onComplete", "onComplete");
            }
        });
    }

}
