package com.lorromex.aijiyuan._activity._news._video._comment;

import com.lorromex.aijiyuan._activity._news._video._player.VideoCommentAdapter;

/**
 * Reply rows: the same row as a comment; the reply screen sets no child-click listener.
 */
public class VideoComChiAdapter extends VideoCommentAdapter {
}
