/*
 * Searches news by keyword and shows the results in a pull-to-refresh list. A search action from
 * the keyboard stores the trimmed keyword and starts a refresh, and loadData passes the current
 * page and that keyword to SearchPresenter. The presenter reports back through showNewsList, which
 * fills the adapter, and showNewsPage, which passes the page count on. Tapping a result opens a
 * screen chosen by the item's module id, and a clear icon beside the input is visible only while
 * the input holds text.
 */
package com.lorromex.aijiyuan._activity._search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorromex.aijiyuan.R;
import com.lorromex.aijiyuan._activity._news.NewsAdapter;
import com.lorromex.aijiyuan._activity._news.NewsItem;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaActivity;
import com.lorromex.aijiyuan._activity._news._details.NewsDetailsActivity;
import com.lorromex.aijiyuan._activity._web.WebActivity;
import com.wrq.library.base.BaseRefreshActivity;
import com.wrq.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：搜索
 */
public class SearchActivity extends BaseRefreshActivity<NewsItem, SearchPresenter>
        implements TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener,
        SearchContract.View {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    private NewsAdapter newsAdapter;
    /**
     * Search term sent with every load; it is overwritten on each keyboard search action, even
     * when that action is then rejected as blank.
     */
    String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void createPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    public void onEmptyData() {

    }

    /**
     * 跳转进入
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Base-class flags are set before initRefreshLayout so they are already in place when the
        // refresh layout is set up.
        emptyViewEnabled = false;
        loadMoreEnabled = false;
        initRefreshLayout(R.id.refreshLayout);
        // afterTextChanged only runs once the text changes, so the icon's starting state has to be
        // set here.
        ivDelete.setVisibility(View.GONE);
        // 设置事件
        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(layoutManager);
        List<NewsItem> newsEntityList = new ArrayList<>();
        // The adapter starts with an empty list and is filled later through showNewsList.
        newsAdapter = new NewsAdapter(newsEntityList, false);
        newsAdapter.setOnItemClickListener(this);
        rvRecommend.setAdapter(newsAdapter);
    }


    @Override
    protected void loadData() {
        // page comes from the base class, and keyword is whatever the last keyboard search action
        // stored.
        presenter.searchNews(page, keyword);
    }

    @Override
    public void showNewsList(List<NewsItem> data) {
        setAdapterData(newsAdapter, data);
    }

    @Override
    public void showNewsPage(int totalPage, String data) {
        // totalPage and the raw data string go to the base-class helper together with the same
        // adapter that showNewsList fills.
        handleLoadResult(newsAdapter, totalPage, data);
    }

    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged, which hides this icon again; keyword
                // and the listed results are left unchanged.
                etSearch.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * 监听键盘搜索事件
     *
     * @param v        编辑框
     * @param actionId 事件id
     * @param event    键盘事件类型
     * @return 是否执行事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the search action is handled and returns true; any other action returns false
            // so the editor's default handling still runs.
            case EditorInfo.IME_ACTION_SEARCH:
                keyword = etSearch.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected with a toast, but keyword
                // already holds that empty text by this point.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入关键字！");
                    return true;
                }
                setRefresh(true);
                setShowLoading(true);
                refreshLayout.autoRefresh();
                Logger.logDebug("关键字是---------------" + keyword);
                refreshData();
                return true;
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsItem newsEntity = (NewsItem) adapter.getItem(position);
        // moduleId is a string parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException. Example: "6" opens SpecialAreaActivity with the whole item, "7"
        // opens WebActivity with the item's content and title, "5" opens nothing, and "12" falls
        // to the default and opens details by article id.
        switch (Integer.valueOf(newsEntity.getModuleId())) {
            case 5:
                break;
            case 6:
                SpecialAreaActivity.start(this, newsEntity);
                break;
            case 7:
                WebActivity.start(this, newsEntity.getContent(), newsEntity.getArticleTitle());
                break;
            default:
                NewsDetailsActivity.start(view.getContext(), newsEntity.getArticleId());
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, including the setText from the delete icon, so the icon always
     * follows the current length.
     */
    @Override
    public void afterTextChanged(Editable view) {
        // 长度为0时不显示
        ivDelete.setVisibility(view.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
