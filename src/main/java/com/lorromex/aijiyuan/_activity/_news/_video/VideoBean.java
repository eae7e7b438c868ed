/*
 * One short video as the list endpoints answer it, read by Gson. The counters and the collect flag
 * have setters so a screen can update its own copy after a collect or comment call without
 * reloading, and the path, time and cover setters describe a video made on the device.
 */
package com.lorromex.aijiyuan._activity._news._video;

import java.io.File;
import java.io.Serializable;

/** A short video of the lists; videoPath and videoCover are local only (a freshly edited video). */
public class VideoBean implements Serializable {
    private String videoId, videoTitle, videoDesc, videoUrl, imgUrl, personId, nickName, headPath, videoPath;
    /**
     * videoTime has only a setter here, for a local video; the other counts come from the server.
     */
    private int playNum, collectionNum, commentNum, isCollection, videoTime;
    /**
     * transient keeps the cover file out of Java serialization when the bean goes into an Intent,
     * and Gson skips transient fields by default, so it is not read from the server.
     */
    private transient File videoCover;

    public String getVideoId() { return videoId; }
    public String getVideoTitle() { return videoTitle; }
    public String getVideoDesc() { return videoDesc; }
    public String getVideoUrl() { return videoUrl; }
    public String getImgUrl() { return imgUrl; }
    public String getPersonId() { return personId; }
    public String getNickName() { return nickName; }
    public String getHeadPath() { return headPath; }
    public int getPlayNum() { return playNum; }
    public int getCollectionNum() { return collectionNum; }
    public void setCollectionNum(int collectionNum) { this.collectionNum = collectionNum; }
    public int getCommentNum() { return commentNum; }
    public void setCommentNum(int commentNum) { this.commentNum = commentNum; }
    public int getIsCollection() { return isCollection; }
    public void setIsCollection(int isCollection) { this.isCollection = isCollection; }
    public void setVideoTime(int videoTime) { this.videoTime = videoTime; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public void setVideoCover(File videoCover) { this.videoCover = videoCover; }
}
