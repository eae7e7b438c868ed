/*
 * Shows the replies to one parent comment. The parent is drawn as a list header, and its replies
 * load page by page with pull-to-refresh. The video id and the parent VideoCommentBean come from
 * the launching intent and are read in initData. Every request and post uses the parent's comment
 * id. VideoComChiPresenter does the network work and reports back through the VideoComChiView
 * methods. A successful post triggers a refresh, which reloads page 1 and rebuilds the header.
 */
package com.lorromex.aijiyuan._activity._news._video._comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._news._details.CommentDialog;
import com.lorromex.aijiyuan._activity._news._video._player.VideoCommentBean;
import com.wrq.library.base.BaseRefreshActivity;
import com.wrq.library.helper.ImageHelper;
import com.wrq.library.http.bean.BaseBean;

import java.util.List;

public class VideoComChiActivity extends BaseRefreshActivity<VideoCommentBean, VideoComChiPresenter>
        implements VideoComChiContract.VideoComChiView {

    /**
     * The bean goes in as a Serializable extra, which initData reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, String videoId, VideoCommentBean commentBean) {
        Intent intent = new Intent(context, VideoComChiActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoCommentBean", commentBean);
        context.startActivity(intent);
    }

    // 返回按钮
    @BindView(R.id.iv_back)
    ImageView ivBack;
    // 列表
    @BindView(R.id.recyclerView)
    RecyclerView rvComment;
    //适配器
    VideoComChiAdapter adapter;

    // 判断是否在底部
    private boolean isAtBottom = false;

    //视频id
    private String videoId;
    //父评论
    private VideoCommentBean commentBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_videocom_child;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 可下拉刷新
        refreshEnabled = true;
        ivBack.setImageResource(R.drawable.fork);

        // Uses the same title as the top-level comment screen.
        setTitleText("热门评论");
        // 初始化下拉刷新视图
        initRefreshLayout(R.id.refreshLayout);

        //初始化列表
        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局
        rvComment.setLayoutManager(layoutManager);
        // 创建适配器
        adapter = new VideoComChiAdapter();
        // No item-child listener is set, so tapping a row here opens nothing further.
        rvComment.setAdapter(adapter);
    }

    @Override
    public void createPresenter() {
        presenter = new VideoComChiPresenter();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Reads from the same intent as the line above. Both read the extras that start() wrote.
        videoId = getIntent().getStringExtra("videoId");
        // commentBean stays null if the extra is missing. requestData, the post handler and
        // addHeaderView all dereference it.
        commentBean = (VideoCommentBean) intent.getSerializableExtra("videoCommentBean");
    }

    /**
     * Needs commentBean already set by initData. pageSize is the inherited value and is passed
     * through to the presenter, while the top-level screen's presenter fixes the size at 20.
     */
    @Override
    protected void requestData() {
        // 加载数据
        presenter.loadChildComments(videoId, pageNum, pageSize, commentBean.getCommentId());
    }

    @Override
    public void showError(int code, String message) {
        showListError(adapter, code, message);
    }

    @Override
    public void showComments(List<VideoCommentBean> comments) {
        // Closes the loading indicator and keyboard left open by a post, because a successful post
        // ends in a refresh whose result arrives here.
        dismissLoading();
        hideSoftInput();
        // Only the first page rebuilds the header, so loading later pages keeps a single header at
        // the top.
        if (pageNum == 1)
            //添加头部评论
            addHeaderView();
        showListData(adapter, comments);
    }

    @Override
    public void showPostError(int code, String message) {
        dismissLoading();
        showToast(message);
    }

    @Override
    public void showPostSuccess(BaseBean result, int position) {
        // Reloads from page 1, so the new reply appears and showComments rebuilds the header.
        refreshLayout.autoRefresh();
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
                        if (comment.length() == 0) {
                            showToast("评论不能为空！");
                            return;
                        }
                        showLoading();
                        hideSoftInput();
                        // Unlike the top-level screen, this sends the parent's comment id as
                        // commentId, the same id the list request uses.
                        presenter.postComment(2, comment, videoId, commentBean.getCommentId(), -1);
                    }
                }).show(getSupportFragmentManager(), "comment");
                break;
        }
    }

    // 滚动到底部或顶部
    private void toggleScroll() {
        if (isAtBottom) {
            // 当前在底部，滚动到顶部
            isAtBottom = false;
            rvComment.scrollToPosition(0);
        } else {
            // 当前在顶部，滚动到底部
            isAtBottom = true;
            // With 3 items counted by the adapter, the first tap scrolls to position 2 and the
            // next back to 0.
            rvComment.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 添加头部评论
     */
    private void addHeaderView() {
        // Removing the old header first keeps each page-1 reload from stacking another copy above
        // the list.
        adapter.removeAllHeaderView();
        // Inflated without a parent, so the header's root layout params are not taken from any
        // container.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_comment_header, null, false);
        TextView tvUserName = headerView.findViewById(R.id.tv_username);
        ImageView ivAvatar = headerView.findViewById(R.id.iv_avatar);
        TextView tvContent = headerView.findViewById(R.id.tv_content);
        TextView tvTime = headerView.findViewById(R.id.tv_time);
        //父评论填充头部评论视图
        tvUserName.setText(commentBean.getNickName());
        ImageHelper.loadImage(commentBean.getHeadPath(), ivAvatar);
        tvContent.setText(commentBean.getComment());
        tvTime.setText(commentBean.getCreateTime());

        adapter.addHeaderView(headerView);
    }
}
