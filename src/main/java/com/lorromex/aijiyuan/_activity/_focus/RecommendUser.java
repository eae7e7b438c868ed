package com.lorromex.aijiyuan._activity._focus;

import java.io.Serializable;

/** A user recommended in the news list. */
public class RecommendUser implements Serializable {
    private String nickName, headPath;

    public String getNickName() { return nickName; }
    public String getHeadPath() { return headPath; }
}
