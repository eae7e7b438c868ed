/*
 * One news row as searchNews answers it, filled by Gson; Serializable so a whole item can travel
 * as an Intent extra, as SpecialAreaActivity does.
 */
package com.lorromex.aijiyuan._activity._news;

import com.chad.library.adapter.base.MultiItemEntity;
import com.lorromex.aijiyuan._activity._focus.RecommendUser;

import java.io.Serializable;
import java.util.List;

/** A news row; itemType (990..999) picks its RecommendNewsAdapter layout. */
public class NewsItem implements MultiItemEntity, Serializable {
    private String articleId, articleTitle, publishName, createTime, moduleId, content;
    private int isTop, itemType;
    private List<String> covers;
    private List<RecommendUser> recommendList;

    /**
     * The multi-item adapter calls this to choose the row's layout.
     */
    @Override
    public int getItemType() { return itemType; }
    public String getArticleId() { return articleId; }
    public String getArticleTitle() { return articleTitle; }
    public String getPublishName() { return publishName; }
    public String getCreateTime() { return createTime; }
    public String getModuleId() { return moduleId; }
    public String getContent() { return content; }
    /**
     * isTop is the server's int flag, passed on unchanged.
     */
    public int getIsTop() { return isTop; }
    public List<String> getCovers() { return covers; }
    public List<RecommendUser> getRecommendList() { return recommendList; }
}
