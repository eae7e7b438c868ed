package com.lorromex.aijiyuan._utils;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan.R;

public class UrlUtils {
    /** The server's base address (R.string.base_url, ending in "/") joined with path, which starts with "/". */
    public static String getFullUrl(String path) {
        String base = AjyApplication.getContext().getString(R.string.base_url);
        return base + path.substring(1);
    }
}
