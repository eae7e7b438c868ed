// Stand-in for the Qiniu short-video SDK's PLVideoEditSetting: the source and destination files of an edit.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
    private String sourceFilepath;
    private String destFilepath;

    public PLVideoEditSetting setSourceFilepath(String path) {
        sourceFilepath = path;
        return this;
    }

    public PLVideoEditSetting setDestFilepath(String path) {
        destFilepath = path;
        return this;
    }

    public String getSourceFilepath() { return sourceFilepath; }

    public String getDestFilepath() { return destFilepath; }
}
