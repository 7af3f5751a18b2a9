package com.nd.he.box.widget.audio;

import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;

/**
 * 录音文件：SD卡上的固定文件，每次录音覆盖上一次
 */
public class AudioFile {

    private static final String DIR = "hebox/audio";
    private static final String FILE_NAME = "record.amr";

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The directory is created on demand, so the path can be handed straight to MediaRecorder.
     */
    public static String getFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, FILE_NAME).getAbsolutePath();
    }

    /**
     * Length of the audio file in milliseconds, 0 when it cannot be read.
     */
    public static long getDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }
}
