/*
 * Declares the callbacks MusicPresenter uses to hand list pages, errors and finished downloads to
 * ChooseMusicActivity.
 */
package com.lorromex.aijiyuan._activity._news._video._music;

import com.wrq.library.base.BaseView;

import java.util.List;

class MusicContract {

    interface MusicView extends BaseView {

        void showMusicList(List<MusicBean> musicList);

        void showError(int code, String msg);

        void onDownloadSuccess(int position, String path, int musicOper);
    }
}
