package com.lorromex.aijiyuan._activity._news;

import com.lorromex.aijiyuan._activity._news._details.RecommendNewsAdapter;

import java.util.List;

/**
 * The search result list: RecommendNewsAdapter's rows over the given items.
 */
public class NewsAdapter extends RecommendNewsAdapter {

    public NewsAdapter(List<NewsItem> data, boolean manageMode) {
        setNewData(data);
        this.manageMode = manageMode;
    }
}
