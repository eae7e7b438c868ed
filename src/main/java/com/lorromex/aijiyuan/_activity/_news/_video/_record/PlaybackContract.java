/*
 * Declares the callbacks VideoUploadPresenter uses to report upload failure or success.
 */
package com.lorromex.aijiyuan._activity._news._video._record;

import com.wrq.library.base.BaseView;

public class PlaybackContract {
    public interface PlaybackView extends BaseView {
        void onUploadFailed(int code, String msg);

        void onUploadSuccess();
    }
}
