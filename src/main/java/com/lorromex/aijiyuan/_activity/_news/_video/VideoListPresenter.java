/*
 * Issues the network calls behind the video list: loadVideoList builds the request for the home
 * feed or a user's published or collected videos and passes the page to the view, and deleteVideo
 * removes one video and tells the view when it succeeds. Both go through
 * RxSchedulers.applySchedulers and a BaseObserver created with the presenter's context.
 */
package com.lorromex.aijiyuan._activity._news._video;

import com.lorromex.aijiyuan.AjyApplication;
import com.wrq.library.base.BasePresenter;
import com.wrq.library.http.observer.BaseObserver;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.http.interceptor.RxSchedulers;
import com.wrq.library.util.Logger;

import java.util.LinkedHashMap;

public class VideoListPresenter extends BasePresenter<VideoListContract.VideoListView> {

    public void loadVideoList(int pageNo, int type, String otherId, String labelId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Page size 20 and the page number are sent under two pairs of names, pageSize/pageNum and
        // size/page, with the same values.
        params.put("pageSize", 20);
        params.put("pageNum", pageNo);
        params.put("size", 20);
        params.put("page", pageNo);
        String url = "api/video/videoList";
        // Type 0 keeps the video list endpoint and adds typeId; types 1 and 2 switch endpoints and
        // add sysFlag 3; any other type keeps the video list endpoint without typeId.
        if (type == 0) {
            params.put("typeId", labelId);
        } else if (type == 1) {
            // 个人发布
            if (otherId != null)
                params.put("otherId", otherId);
            params.put("sysFlag", 3);
            url = "api/user/myPublish";
        } else if (type == 2) {
            // 个人收藏
            params.put("sysFlag", 3);
            url = "api/user/myCollection";
        }
        AjyApplication.getApiService().postList(url, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<ListResponse<VideoBean>>(context) {
                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {
                        view.showError(errorCode, errorMsg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<VideoBean> data) {
                        // Logs how many videos came back, then hands the list to the view.
                        Logger.log("videoListSize", String.valueOf(data.getData().size()));
                        view.showVideos(data.getData());
                    }
                });
    }

    public void deleteVideo(String videoId) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("videoId", videoId);
        AjyApplication.getApiService().deleteVideo(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {
                        // Loading is dismissed on both outcomes, pairing with the showLoading call
                        // the fragment makes before deleting.
                        dismissLoading();
                        showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        dismissLoading();
                        // The toast says the video was deleted; the view then removes its row.
                        showToast("已删除！");
                        view.onDeleteSuccess();
                    }
                });
    }

}
