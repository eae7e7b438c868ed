/*
 * Sends the reply screen's two requests: a page of comments under one parent, and a new comment.
 * Each builds a parameter map for the app's API service. Each response goes back to the view:
 * showComments or showError for the list, and showPostSuccess or showPostError for the post. The
 * view and context fields come from BasePresenter.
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
 * 视频评论二级页面管理类
 */
public class VideoComChiPresenter extends BasePresenter<VideoComChiContract.VideoComChiView> {
    /**
     * 获取视频评论
     */
    public void loadChildComments(String videoId, int page, int size, String id) {
        // LinkedHashMap keeps keys in insertion order, so the parameters reach getVideoComments in
        // the order they are put here.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("videoId", videoId);
        map.put("pageNum", page);
        map.put("pageSize", size);
        map.put("commentId", id);
        AjyApplication
                .getApiService()
                .getVideoComments(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseListBean<VideoCommentBean>>(context) {
                    // The message goes to the shared handleError as well as to the view, whose
                    // showError passes it to showListError.
                    @Override
                    protected void onFailure(int code, String message) {
                        handleError(message);
                        view.showError(code, message);
                    }

                    @Override
                    protected void onSuccess(BaseListBean<VideoCommentBean> baseListBean) {
                        // Only the list from getData() reaches the view; any other fields of the
                        // list response are dropped.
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
     * @param replyId 评论id
     */
    public void postComment(int type, String comment, String id, String replyId, int position) {
        // Uses the same videoId and commentId keys as the list request, with commentId carrying
        // replyId.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("comment", comment);
        map.put("videoId", id);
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
                        // position is captured from the call and returned unchanged, so the caller
                        // can match the result to the comment it posted.
                        view.showPostSuccess(resultBean, position);
                    }
                });
    }
}
