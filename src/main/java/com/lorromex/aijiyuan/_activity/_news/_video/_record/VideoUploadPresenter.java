/*
 * Uploads a video and its cover as one multipart form and reports the outcome to the attached
 * PlaybackView. The cover PNG goes under "img" and the video under "file", followed by title,
 * description, duration and comment-flag text fields. The request goes through the app's API
 * service with the shared Rx schedulers. Failure reaches onUploadFailed with the code and message,
 * and success reaches onUploadSuccess.
 */
package com.lorromex.aijiyuan._activity._news._video._record;

import com.lorromex.aijiyuan.AjyApplication;
import com.wrq.library.base.BasePresenter;
import com.wrq.library.http.interceptor.RxSchedulers;
import com.wrq.library.http.observer.BaseObserver;
import com.wrq.library.http.response.BaseResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoUploadPresenter extends BasePresenter<PlaybackContract.PlaybackView> {
    /**
     * @param videoTitle 标题，标签
     * @param filepath 视频文件
     */
    public void uploadVideo(String videoTitle, String videoTime, File coverFile, String filepath, boolean isComment) {
        //创建帖子
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);
        //添加文件
        File file = new File(filepath);

        RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), file);
        RequestBody coverFileBody = RequestBody.create(MediaType.parse("image/png"), coverFile);

        builder.addPart(MultipartBody.Part.createFormData("img", coverFile.getName(),coverFileBody));
        // ".mp4" is appended to the file's own name, so a file named edited.mp4 is sent as
        // edited.mp4.mp4.
        builder.addPart(MultipartBody.Part.createFormData("file",
                file.getName() +".mp4",
                requestBody));

        builder.addFormDataPart("videoTitle", videoTitle);
        // The title is sent both as the title and as the description.
        builder.addFormDataPart("videoDesc", videoTitle);
        builder.addFormDataPart("videoTime", videoTime);
        // The flag is sent as text, "1" for true and "0" for false.
        builder.addFormDataPart("isComment", String.valueOf(isComment ? 1 : 0));

        AjyApplication.getApiService()
            .uploadVideo(builder.build())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(new BaseObserver<BaseResponse<String>>() {
                @Override
                protected void onFailure(int code, String msg) {
                    // Both outcomes are handed straight to the view, with no retry.
                    view.onUploadFailed(code, msg);
                }

                @Override
                protected void onSuccess(BaseResponse<String> t) {
                    view.onUploadSuccess();
                }
            });
    }
}
