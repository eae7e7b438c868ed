/*
 * Requests pages of videos and sends collect toggles to the app API, reporting each result to the
 * view. Both calls pass the presenter's disposables to BaseObserver and run through the shared
 * scheduler transformer. Failures go to separate callbacks, so the view handles list errors and
 * collect errors differently.
 */
package com.lorromex.aijiyuan._activity._news._video._player;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._video.VideoBean;
import com.wrq.library.base.BasePresenter;
import com.wrq.library.http.observer.BaseObserver;
import com.wrq.library.net.result.BaseResult;
import com.wrq.library.net.result.SimpleResult;
import com.wrq.library.http.interceptor.RxSchedulers;

import java.util.LinkedHashMap;

public class VideoPlayPresenter extends BasePresenter<VideoPlayContract.VideoPlayView> {

    public void loadVideoList(int page, String tag) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // 20 videos per page; pageNum is the page counter from the activity.
        map.put("pageSize", 20);
        map.put("pageNum", page);
        map.put("typeId", tag);
        AjyApplication.getApi().requestList("api/video/videoList", map).compose(RxSchedulers.<BaseResult<VideoBean>>applySchedulers())
                .subscribe(new BaseObserver<BaseResult<VideoBean>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<VideoBean> data) {
                        view.showVideoList(data.getData());
                    }
                });
    }

    //收藏
    public void collectVideo(String videoId, final int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);
        AjyApplication.getApi().collectVideo(map).compose(RxSchedulers.<SimpleResult>applySchedulers())
                .subscribe(new BaseObserver<SimpleResult>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        view.showCollectError(code, msg);
                    }

                    @Override
                    protected void onSuccess(SimpleResult data) {
                        // position comes from the call, so the view updates the item that was on
                        // screen when collect was tapped.
                        view.onCollectSuccess(data, position);
                    }
                });
    }
}
