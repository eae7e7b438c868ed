/*
 * Sends a keyword news search to the API and hands the answer to the view in two calls. The first
 * call passes one page of rows and the second passes the total page count, which ends the load. On
 * failure the view gets a toast and a zero total, so the load ends with the error message as its
 * data.
 */
package com.lorromex.aijiyuan._activity._search;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news.NewsItem;
import com.wrq.library.base.BasePresenter;
import com.wrq.library.http.bean.BaseListBean;
import com.wrq.library.http.interceptor.RxSchedulers;
import com.wrq.library.http.observer.BaseObserver;

import java.util.LinkedHashMap;

public class SearchPresenter extends BasePresenter<SearchContract.View> {

    /** Searches news whose title holds keyword; 20 a page. */
    public void searchNews(int page, String keyword) {
        // A LinkedHashMap keeps the keyword, pageNum and pageSize parameters in the order they are
        // put.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("keyword", keyword);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        AjyApplication.getApiService().searchNews(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseListBean<NewsItem>>(disposables) {
                    @Override
                    protected void onSuccess(BaseListBean<NewsItem> result) {
                        // Rows reach the view before the page count, so the view already holds
                        // them when it decides whether more pages follow.
                        view.showNewsList(result.getData());
                        view.showNewsPage(result.getTotalPage(), null);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // The rows stay; the load ends and the message shows.
                        view.showToast(msg);
                        // A total of 0 leaves no page below totalPage, so paging stops, and msg is
                        // passed as the data.
                        view.showNewsPage(0, msg);
                    }
                });
    }
}
