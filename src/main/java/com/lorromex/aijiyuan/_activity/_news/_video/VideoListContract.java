/*
 * Callbacks the video list presenter uses to deliver a page of videos, a load error, or a
 * completed delete.
 */
package com.lorromex.aijiyuan._activity._news._video;

import com.wrq.library.base.BaseView;

import java.util.List;

public class VideoListContract {

    public interface VideoListView extends BaseView {
        void showVideos(List<VideoBean> videoBeans);

        void showError(int errorCode, String errorMsg);

        void onDeleteSuccess();
    }
}
