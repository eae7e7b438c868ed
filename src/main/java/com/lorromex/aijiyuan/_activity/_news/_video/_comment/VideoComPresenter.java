/*
 * Sends the top-level comment screen's requests: a page of a video's comments, and a new comment.
 * Both go through the app's API service with their parameters in a map. Results go back to
 * VideoComView: showComments or showError for the list, and showPostSuccess or showPostError for
 * the post. It calls the same two endpoints as VideoComChiPresenter but fixes the page size.
 */
package com.lorromex.aijiyuan._activity._news._video._comment;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._video._player.VideoCommentBean;
import com.wrq.library.base.BasePresenter;
import com.wrq.library.http.bean.BaseBean;
import com.wrq.library.http.bean.BaseListBean;
import com.wrq.library.http.observer.BaseObserver;
import com.wrq.library.http.interceptor.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * 视频评论一级页面管理类
 */
public class VideoComPresenter extends BasePresenter<VideoComContract.VideoComView> {
    /**
     * 获取视频评论
     */
    public void loadComments(String videoId, int page, String id) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);
        map.put("pageNum", page);
        // Fixed at 20 per page, whereas the reply screen's presenter takes the size as an
        // argument.
        map.put("pageSize", 20);
        // id is whatever the caller passes; VideoComActivity passes an empty string.
        map.put("commentId", id);
        AjyApplication
                .getApiService()
                .getVideoComments(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseListBean<VideoCommentBean>>(context) {
                    // handleError receives the message before the view does, and both get the same
                    // text.
                    @Override
                    protected void onFailure(int code, String message) {
                        handleError(message);
                        view.showError(code, message);
                    }

                    @Override
                    protected void onSuccess(BaseListBean<VideoCommentBean> baseListBean) {
                        view.showComments(baseListBean.getData());
                    }
                });
    }

    /**
     * 提交评论信息
     *
     * @param type    类型
     * @param comment 评论信息
     * @param id      视频id
     * @param replyId 上级评论id
     */
    public void postComment(int type, String comment, String id, String replyId, int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("comment", comment);
        map.put("videoId", id);
        // replyId goes out under the same commentId key that the list request uses.
        map.put("commentId", replyId);
        AjyApplication
                .getApiService()
                .addVideoComment(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseBean>(context) {
                    @Override
                    protected void onFailure(int code, String message) {
                        view.showPostError(code, message);
                    }

                    @Override
                    protected void onSuccess(BaseBean resultBean) {
                        // position is only carried through to the view; this presenter does not
                        // read it.
                        view.showPostSuccess(resultBean, position);
                    }
                });
    }
}
