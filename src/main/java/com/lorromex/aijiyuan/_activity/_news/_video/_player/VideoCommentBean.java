package com.lorromex.aijiyuan._activity._news._video._player;

import java.io.Serializable;

/** A comment on a video, or a reply to one. */
public class VideoCommentBean implements Serializable {
    private String commentId, comment, nickName, headPath, createTime;

    public String getCommentId() { return commentId; }
    public String getComment() { return comment; }
    public String getNickName() { return nickName; }
    public String getHeadPath() { return headPath; }
    public String getCreateTime() { return createTime; }
}
