/*
 * Shows a paged list of music tracks and lets the user either preview a track or pick it for the
 * previous screen. Tapping a row plays or pauses its local .mp3 file, and tapping a child view in
 * the row posts the track on EventBus and closes the screen. When the file is missing, either
 * action first asks the presenter to download it, passing an operation code (2 to preview, 1 to
 * pick) that comes back in onDownloadSuccess. One MediaPlayer is shared by every row, and the
 * adapter's playing position mirrors its state, with -1 meaning nothing plays. The player is
 * paused in onPause and released in onStop, after which playMusic builds a new one.
 */
package com.lorromex.aijiyuan._activity._news._video._music;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.R;
import com.wrq.library.base.BaseRefreshActivity;
import com.wrq.library.helper.FileHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ChooseMusicActivity extends BaseRefreshActivity<MusicBean, MusicPresenter> implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, MusicContract.MusicView {

    @BindView(R.id.tv_unuse)
    TextView tvUnuse;
    MusicAdapter musicAdapter;
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    /**
     * Shared by all rows; it is null after onStop, and playMusic creates a new one on next use.
     */
    MediaPlayer mediaPlayer;

    /**
     * The chosen track is not returned through a result Intent; it is posted on EventBus.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseMusicActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void createPresenter() {
        presenter = new MusicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_music;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("选择音乐");
        tvUnuse.setText("不使用");
        initRefreshLayout(R.id.refreshLayout);
        initRecyclerView();
        // Created here so the first taps find a player; playMusic makes a new one if onStop has
        // released it.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void initEvent() {
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMusic.setLayoutManager(layoutManager);
        musicAdapter = new MusicAdapter();
        rvMusic.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(this);
        musicAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Only tv_right is bound; it leaves without choosing a track, so nothing is posted on
     * EventBus.
     */
    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void loadData() {
        // page comes from the base refresh activity; the result arrives in showMusicList or
        // showError.
        presenter.loadMusicList(page);
    }

    @Override
    public void showMusicList(List<MusicBean> musicList) {
        showListData(musicAdapter, musicList);
    }

    @Override
    public void showError(int code, String msg) {
        showListError(musicAdapter, code, msg);
    }

    /**
     * The presenter calls this from its own file-writing thread, so all UI work is posted with
     * runOnUiThread. musicOper 2 plays the file after download and 1 posts it as the chosen track.
     */
    @Override
    public void onDownloadSuccess(final int position, final String path, final int musicOper) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast("下载成功");
                // position is the row index captured when the download started; the saved path is
                // stored on the bean so later taps and the EventBus receiver can use it.
                MusicBean musicBean = musicAdapter.getItem(position);
                musicBean.setMusicPath(path);
                // 1.下载到本地
                // 2.播放本地文件
                if (musicOper == 2) {
                    musicAdapter.setPlayingPosition(position);
                    playMusic(path);
                } else if (musicOper == 1) {
                    // 发送选中的音乐
                    EventBus.getDefault().post(musicBean);
                }
            }
        });
    }

    /**
     * A row tap toggles the preview. The local file name is the track id plus .mp3 in the download
     * directory, e.g. id 42 resolves to downloadDir/42.mp3.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 获取当前数据
        MusicBean currentMusicBean = musicAdapter.getItem(position);
        String downloadDir = FileHelper.getDownloadDir();
        File file = new File(downloadDir + "/" + currentMusicBean.getMusicId() + ".mp3");
        if (file.exists()) {
            currentMusicBean.setMusicPath(file.getPath());
            // 已经下载
            if (position == musicAdapter.getPlayingPosition()) {
                // 如果点击的是当前正在播放的暂停
                musicAdapter.setPlayingPosition(-1);
                // Tap row 3 twice: the first tap plays and marks 3, the second pauses and marks
                // -1; a third tap goes through playMusic, which resets the player and starts the
                // track from the beginning.
                mediaPlayer.pause();
            } else {
                // 如果点击的不是当前正在播放的播放
                musicAdapter.setPlayingPosition(position);
                playMusic(file.getPath());
            }
        } else {
            // The loading view stays up until onDownloadSuccess, or the presenter's onError or
            // onComplete, hides it.
            showLoading();
            // 下载音乐
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // 正在播放则先暂停
                musicAdapter.setPlayingPosition(-1);
                mediaPlayer.pause();
            }
            // Operation 2 makes onDownloadSuccess preview the file once it is saved.
            presenter.downloadMusic(currentMusicBean.getMusicUrl(), currentMusicBean.getMusicId(), position, 2);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Release frees the player; the field is then null and playMusic builds a new one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // Nothing plays now, also when the track had ended before the screen was left.
            musicAdapter.setPlayingPosition(-1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while sound is playing, so a track that has ended keeps its playing position
        // until onStop.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            musicAdapter.setPlayingPosition(-1);
            mediaPlayer.pause();
        }
    }

    /**
     * Plays one file from the start. reset clears any previous source so setDataSource is allowed,
     * and prepare loads the file synchronously on the calling thread before start.
     */
    private void playMusic(String path) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the row is marked as not playing, so the adapter matches the player.
            musicAdapter.setPlayingPosition(-1);
            showToast("播放出错");
        }
    }

    /**
     * A child-view tap picks the track. If the file exists, the screen closes and the bean is
     * posted. Otherwise operation 1 makes onDownloadSuccess post the bean after the download, and
     * this screen stays open.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 获取当前数据
        MusicBean currentMusicBean = musicAdapter.getItem(position);
        String downloadDir = FileHelper.getDownloadDir();
        File file = new File(downloadDir + "/" + currentMusicBean.getMusicId() + ".mp3");
        if (file.exists()) {
            currentMusicBean.setMusicPath(file.getPath());
            // 已经下载 结束当前页面 并通知上个页面配乐
            onBackPressed();
            EventBus.getDefault().post(currentMusicBean);
        } else {
            showLoading();
            // 下载音乐
            presenter.downloadMusic(currentMusicBean.getMusicUrl(), currentMusicBean.getMusicId(), position, 1);
        }
    }
}
