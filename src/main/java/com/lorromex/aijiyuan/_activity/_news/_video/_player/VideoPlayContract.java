/*
 * Declares the callbacks VideoPlayPresenter uses for video list pages, list errors and the outcome
 * of a collect request, which carries the item position.
 */
package com.lorromex.aijiyuan._activity._news._video._player;

import com.lorromex.aijiyuan._activity._news._video.VideoBean;
import com.wrq.library.base.BaseView;
import com.wrq.library.net.result.SimpleResult;

import java.util.List;

public class VideoPlayContract {

    public interface VideoPlayView extends BaseView {

        void showVideoList(List<VideoBean> videoList);

        void showError(int code, String msg);


        void onCollectSuccess(SimpleResult data, int position);

        void showCollectError(int code, String msg);

    }

}
