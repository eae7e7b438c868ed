// Stand-in for Qiniu's short-video recorder: no camera; a section is a file it writes, concat joins them.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records sections into files next to the output file: each holds the bytes of the music file when
 * one is set, else a blank 1 KB placeholder. concatSections writes them, in order, to the output.
 */
public class PLShortVideoRecorder {
    private final List<File> sections = new ArrayList<>();
    private String outputPath;
    private String musicPath;
    private boolean recording;

    /**
     * The preview stays blank: there is no camera to show.
     */
    public void prepare(GLSurfaceView preview, String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * False while a section is already open.
     */
    public boolean beginSection() {
        if (recording) {
            return false;
        }
        recording = true;
        return true;
    }

    /**
     * Writes the open section's file; false when none is open or the write fails.
     */
    public boolean endSection() {
        if (!recording) {
            return false;
        }
        recording = false;
        File section = new File(outputPath + ".section" + sections.size());
        try (OutputStream out = new FileOutputStream(section)) {
            if (musicPath != null) {
                copy(new File(musicPath), out);
            } else {
                out.write(new byte[1024]);
            }
        } catch (IOException e) {
            return false;
        }
        sections.add(section);
        return true;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty()) {
            return false;
        }
        return sections.remove(sections.size() - 1).delete();
    }

    /**
     * Ends an open section, joins all sections into the output file and reports its path; with no
     * sections or a failed write it reports failure (-1).
     */
    public void concatSections(PLVideoSaveListener listener) {
        endSection();
        if (sections.isEmpty()) {
            listener.onSaveVideoFailed(-1);
            return;
        }
        try (OutputStream out = new FileOutputStream(outputPath)) {
            for (File section : sections) {
                copy(section, out);
            }
        } catch (IOException e) {
            listener.onSaveVideoFailed(-1);
            return;
        }
        listener.onProgressUpdate(1f);
        listener.onSaveVideoSuccess(outputPath);
    }

    /**
     * Sections recorded from now on carry this file; null records without music.
     */
    public void setMusicFile(String path) {
        musicPath = path;
    }

    // Camera, flash, beauty and filter act on camera frames, which the stand-in has none of.
    public void switchCamera() {
    }

    public void setFlashEnabled(boolean enabled) {
    }

    public void setBeautyEnabled(boolean enabled) {
    }

    public void setBuiltinFilter(String name) {
    }

    private static void copy(File from, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(from)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
