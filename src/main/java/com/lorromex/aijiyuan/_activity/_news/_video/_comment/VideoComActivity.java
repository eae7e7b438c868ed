/*
 * Shows a paged, pull-to-refresh list of comments for one video, whose id arrives in the launching
 * intent, and lets the user post a new comment or open one comment's replies. Loading and posting
 * go through VideoComPresenter, which calls back into the VideoComView methods here. showComments
 * and showError pass the result to the inherited list helpers. After a successful post the list is
 * refreshed and an "add" event is posted on EventBus. Tapping a child view in a row passes the
 * video id and that row's bean to VideoComChiActivity.
 */
package com.lorromex.aijiyuan._activity._news._video._comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.lorromex.aijiyuan._activity._news._video._player.VideoCommentAdapter;
import com.lorromex.aijiyuan._activity._news._video._player.VideoCommentBean;
import com.wrq.library.base.BaseRefreshActivity;
import com.wrq.library.http.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoComActivity extends BaseRefreshActivity<VideoCommentBean, VideoComPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, VideoComContract.VideoComView {

    /**
     * The id goes in under the "videoId" extra, the same key initView reads back.
     */
    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, VideoComActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    // 返回按钮
    @BindView(R.id.iv_back)
    ImageView ivBack;
    // 评论列表
    @BindView(R.id.recyclerView)
    RecyclerView rvComment;
    VideoCommentAdapter adapter;

    // 判断是否在底部
    private boolean isAtBottom = false;

    //视频id
    private String videoId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_com;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 可下拉刷新
        refreshEnabled = true;
        ivBack.setImageResource(R.drawable.fork);

        videoId = getIntent().getStringExtra("videoId");

        setTitleText("热门评论");
        // 初始化下拉刷新视图
        initRefreshLayout(R.id.refreshLayout);

        //初始化列表
        initRecycler();
    }

    @Override
    public void initData() {

    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局
        rvComment.setLayoutManager(layoutManager);
        // 创建适配器
        adapter = new VideoCommentAdapter();
        rvComment.setAdapter(adapter);
        // 设置item子控件点击事件
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void createPresenter() {
        presenter = new VideoComPresenter();
    }

    @Override
    protected void requestData() {
        // Requests the page given by the inherited pageNum. The empty third argument fills the
        // commentId parameter, where the reply screen passes its parent comment's id instead.
        presenter.loadComments(videoId, pageNum, "");
    }

    @Override
    public void showComments(List<VideoCommentBean> comments) {
        showListData(adapter, comments);
    }

    @Override
    public void showError(int code, String message) {
        showListError(adapter, code, message);
    }

    /**
     * The position argument is not read here; it is the -1 that the comment dialog's handler
     * passes to postComment.
     */
    @Override
    public void showPostSuccess(BaseBean result, int position) {
        dismissLoading();
        // The new comment reaches the list by reloading through the refresh layout rather than by
        // inserting it into the adapter.
        refreshLayout.autoRefresh();
        // 评论成功后，发送eventbus消息
        EventBus.getDefault().post("add");
    }

    @Override
    public void showPostError(int code, String message) {
        dismissLoading();
        showToast(message);
    }

    @OnClick({R.id.tv_comment, R.id.iv_comment, R.id.iv_back1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
                onBackPressed();
                break;
            case R.id.iv_comment:
                toggleScroll();
                break;
            case R.id.tv_comment:
                new CommentDialog("说说你的想法...", new CommentDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String comment) {
                        // Only the exact empty string is rejected; text made only of spaces is
                        // still posted.
                        if (comment.length() == 0) {
                            showToast("评论不能为空！");
                            return;
                        }
                        showLoading();
                        hideSoftInput();
                        // The 2 and the empty string go out as the request's type and commentId,
                        // and -1 comes back unchanged as showPostSuccess's position.
                        presenter.postComment(2, comment, videoId, "", -1);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
        }
    }

    // 滚动到底部或顶部
    private void toggleScroll() {
        // Each tap flips between the two ends. With 5 items, the first tap scrolls to position 4
        // and the next back to 0.
        if (isAtBottom) {
            // 当前在底部，滚动到顶部
            isAtBottom = false;
            rvComment.scrollToPosition(0);
        } else {
            // 当前在顶部，滚动到底部
            isAtBottom = true;
            rvComment.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field rather than the callback's parameter; both are the adapter built in
        // initRecycler, the only one this listener is registered on.
        VideoCommentBean bean = (VideoCommentBean) this.adapter.getItem(position);
        // A click on any child view of a row opens that row's replies, whichever child was tapped.
        VideoComChiActivity.start(this, videoId, bean);
    }
}
