/*
 * Declares the callbacks VideoComPresenter calls on VideoComActivity when its comment-list and
 * post requests succeed or fail.
 */
package com.lorromex.aijiyuan._activity._news._video._comment;

import com.lorromex.aijiyuan._activity._news._video._player.VideoCommentBean;
import com.wrq.library.base.BaseView;
import com.wrq.library.http.bean.BaseBean;

import java.util.List;

/**
 * 视频评论一级界面契约类
 */
public class VideoComContract {
    /**
     * Package-private, so only this package's activity and presenter can refer to it. Its methods
     * match the reply screen's view contract one for one.
     */
    interface VideoComView extends BaseView {
        //请求失败
        void showError(int code, String message);
        //获取评论成功
        void showComments(List<VideoCommentBean> comments);
        //提交评论成功
        void showPostSuccess(BaseBean result, int position);
        //提交评论失败
        void showPostError(int code, String message);
    }
}
