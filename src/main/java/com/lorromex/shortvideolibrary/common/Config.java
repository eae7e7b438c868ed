package com.lorromex.shortvideolibrary.common;

import java.io.File;

/**
 * Output files of the editor. They sit in java.io.tmpdir, which Android sets to the app's cache
 * folder (and the JVM to its temp folder), so they are writable without a Context.
 */
public class Config {
    public static final String EDITED_FILE_PATH =
            new File(System.getProperty("java.io.tmpdir"), "edited.mp4").getPath();
    public static final String COVER_EDITED_FILE_PATH =
            new File(System.getProperty("java.io.tmpdir"), "cover_edited.mp4").getPath();
}
