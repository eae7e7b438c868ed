// Stand-in for the Qiniu short-video SDK's PLVideoFilterListener: GL preview callbacks (the stand-in editor draws without GL and calls none).
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoFilterListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix);

    void onSurfaceDestroy();
}
