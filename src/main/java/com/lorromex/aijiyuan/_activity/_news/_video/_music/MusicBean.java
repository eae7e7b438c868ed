/*
 * A track from getMusicList, read by Gson; musicPath is set on the device once the file is stored,
 * and VideoRecordActivity hands that path to the recorder.
 */
package com.lorromex.aijiyuan._activity._news._video._music;

import java.io.Serializable;

/** A background music track; musicPath is the downloaded local file. */
public class MusicBean implements Serializable {
    private String musicId, musicName, singer, musicUrl, musicPath;

    public String getMusicId() { return musicId; }
    public String getMusicName() { return musicName; }
    public String getSinger() { return singer; }
    public String getMusicUrl() { return musicUrl; }
    public String getMusicPath() { return musicPath; }
    public void setMusicPath(String musicPath) { this.musicPath = musicPath; }
}
