package com.lorromex.aijiyuan._activity._search;

import com.lorromex.aijiyuan._activity._news.NewsItem;
import com.wrq.library.base.BaseView;

import java.util.List;

public interface SearchContract {
    interface View extends BaseView {
        /** One page of results (replaces the rows on a refresh, else appended). */
        void showNewsList(List<NewsItem> data);

        /** Ends the load; more pages follow while the page is below totalPage. */
        void showNewsPage(int totalPage, String data);
    }
}
