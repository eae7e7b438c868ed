/*
 * Shows a paged grid of short videos: the home feed or one user's published or collected videos,
 * chosen by the flag argument. initView reads the arguments, registers for EventBus messages and
 * builds the grid, and loadData asks VideoListPresenter for a page, whose result comes back
 * through showVideos or showError. On the signed-in user's own list, a long press opens a bottom
 * dialog; its delete action calls the presenter, and on success onDeleteSuccess removes the row at
 * the remembered position. Taps open the player with the loaded list.
 */
package com.lorromex.aijiyuan._activity._news._video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._news._video._player.VideoPlayActivity;
import com.wrq.library.base.BaseRefreshFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoFragment extends BaseRefreshFragment<VideoBean, VideoListPresenter>
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, VideoListContract.VideoListView {

    // 0：首页列表 1：个人发布 2：个人收藏
    private int listType = 0;
    /**
     * Null for the home feed, because newInstance does not put it in the arguments.
     */
    private String otherId;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ShortVideoAdapter videoAdapter;

    //编辑弹窗
    AlertDialog editDialog;
    //长按位置
    private int longClickPosition = -1;

    /**
     * Home feed: flag 0 and no otherId.
     */
    public static Fragment newInstance() {
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * type becomes listType (1 published, 2 collected) when initView reads it back.
     */
    public static Fragment newUserInstance(String otherId, int type) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", type);
        bundle.putString("otherId", otherId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video;
    }

    @Override
    public void initView(Bundle bundle) {
        Bundle arguments = getArguments();
        // getArguments must be non-null, so the fragment has to be created through one of the two
        // factories.
        listType = arguments.getInt("flag");
        otherId = arguments.getString("otherId");
        EventBus.getDefault().register(this);
        initRefreshLayout(R.id.refreshLayout);
        // Must run before the check below, which uses the videoAdapter created here.
        initRecyclerView();
        // Long-press editing is enabled only when the list belongs to the signed-in user; for the
        // home feed otherId is null and the comparison is false.
        if (AjyApplication.getUserId().equals(otherId)) {
            videoAdapter.setOnItemLongClickListener(this);
        }
    }

    private void initRecyclerView() {
        // Two columns for the home feed and three for user lists; the same count goes to the
        // decoration so its column math matches the grid.
        int spanCount = 2;
        if (listType != 0) {
            spanCount = 3;
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(manager);
        ShortVideoAdapter.SpaceItemDecoration spaceItemDecoration =
                new ShortVideoAdapter.SpaceItemDecoration(spanCount);
        recyclerView.addItemDecoration(spaceItemDecoration);
        videoAdapter = new ShortVideoAdapter();
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void createPresenter() {
        presenter = new VideoListPresenter();
    }

    @Override
    public void onDeleteSuccess() {
        // Relies on longClickPosition still pointing at the deleted row when the reply arrives.
        videoAdapter.getData().remove(longClickPosition);
        videoAdapter.notifyItemRemoved(longClickPosition);
    }

    @Override
    public void showVideos(List<VideoBean> videos) {
        showListData(videoAdapter, videos);
    }

    @Override
    public void showError(int errorType, String msg) {
        showListError(videoAdapter, errorType, msg);
    }

    @Override
    protected void loadData() {
        // pageNum comes from the refresh base class; "-1" is sent as the label only when listType
        // is 0.
        presenter.loadVideoList(pageNum, listType, otherId, "-1");
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, so a new view can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped index, the current page and the whole loaded list so the player can
        // start at that video.
        VideoPlayActivity.start(getActivity(), "0", position, pageNum, videoAdapter.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(Object object) {
        // Any posted event arrives here; only the string FRESHFRESH triggers a refresh, and only
        // while this fragment is visible to the user, so hidden pages skip it.
        if (object.equals("FRESHFRESH")) {
            if (!getUserVisibleHint()) {
                return;
            }
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        longClickPosition = position;
        showEditDialog();
        // Taken, so the press does not also open the player.
        return true;
    }

    private void showEditDialog() {
        // Built once and reused; all three of its buttons send clicks to onClick.
        if (editDialog == null) {
            editDialog = new AlertDialog.Builder(getContext(), R.style.MatchParentDialog).create();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null, false);
            view.findViewById(R.id.tv_edit).setOnClickListener(this);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
            view.findViewById(R.id.tv_delete).setOnClickListener(this);
            editDialog.getWindow().setGravity(Gravity.BOTTOM);
            editDialog.setView(view);
        }
        editDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                editDialog.dismiss();
                break;
            case R.id.tv_delete:
                editDialog.dismiss();
                // Reads the item recorded by the long press; the presenter dismisses the loading
                // indicator on both success and failure.
                VideoBean videoBean = (VideoBean) videoAdapter.getItem(longClickPosition);
                showLoading();
                presenter.deleteVideo(videoBean.getVideoId());
                break;
            default:
                break;
        }
    }
}
