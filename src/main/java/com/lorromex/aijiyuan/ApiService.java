package com.lorromex.aijiyuan;

import com.lorromex.aijiyuan._activity._news.NewsItem;
import com.lorromex.aijiyuan._activity._news._video.VideoBean;
import com.lorromex.aijiyuan._activity._news._video._music.MusicBean;
import com.lorromex.aijiyuan._activity._news._video._player.VideoCommentBean;
import com.wrq.library.http.bean.BaseBean;
import com.wrq.library.http.bean.BaseListBean;
import com.wrq.library.net.response.ListResponse;
import com.wrq.library.net.result.BaseResult;
import com.wrq.library.net.result.SimpleResult;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The app's server API (paths relative to R.string.base_url); every answer is one envelope. */
public interface ApiService {
    /** name -> data {token, userId, nickName} */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<com.wrq.library.http.response.BaseResponse<Map<String, String>>> login(@FieldMap Map<String, Object> params);

    /** A video list (api/video/videoList, api/user/myPublish or api/user/myCollection). */
    @FormUrlEncoded
    @POST
    Observable<ListResponse<VideoBean>> postList(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResult<VideoBean>> requestList(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/video/delete")
    Observable<com.wrq.library.net.response.BaseResponse> deleteVideo(@FieldMap Map<String, Object> params);

    /** videoId, commentId ("" for top level), pageNum, pageSize */
    @FormUrlEncoded
    @POST("api/video/commentList")
    Observable<BaseListBean<VideoCommentBean>> getVideoComments(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/video/addComment")
    Observable<BaseBean> addVideoComment(@FieldMap Map<String, Object> params);

    /** parts img, file, videoTitle, videoDesc, videoTime, isComment -> data: the new videoId */
    @POST("api/video/upload")
    Observable<com.wrq.library.http.response.BaseResponse<String>> uploadVideo(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("api/music/musicList")
    Observable<BaseResult<MusicBean>> getMusicList(@FieldMap Map<String, Object> params);

    /** Toggles the caller's collect of videoId. */
    @FormUrlEncoded
    @POST("api/video/collect")
    Observable<SimpleResult> collectVideo(@FieldMap Map<String, Object> params);

    /** keyword, pageNum, pageSize -> news whose title holds keyword, with totalPage */
    @FormUrlEncoded
    @POST("api/news/search")
    Observable<BaseListBean<NewsItem>> searchNews(@FieldMap Map<String, Object> params);
}
