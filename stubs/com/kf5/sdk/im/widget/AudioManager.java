/*
 * Stand-in for the KF5 customer-service SDK's voice recorder (com.kf5.sdk.im.widget.AudioManager):
 * records one voice message with MediaRecorder into a file of the given folder.
 */
package com.kf5.sdk.im.widget;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records voice messages.
 */
public class AudioManager {

    /** Largest amplitude MediaRecorder reports. */
    private static final int MAX_AMPLITUDE = 32768;

    private final File folder;
    private MediaRecorder recorder;
    private String currentFilePath;

    /**
     * Creates a recorder that writes into the folder.
     */
    public AudioManager(File folder) {
        this.folder = folder;
    }

    /**
     * Starts recording into a new file; returns false when the microphone cannot be used.
     */
    public boolean prepareAudio() {
        try {
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            File file = new File(folder, "voice_" + System.currentTimeMillis() + ".amr");
            currentFilePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception | Error e) {
            cancel();
            return false;
        }
    }

    /**
     * Returns the loudness now, from 1 to maxLevel.
     */
    public int getVoiceLevel(int maxLevel) {
        if (recorder == null) {
            return 1;
        }
        try {
            return Math.min(maxLevel, maxLevel * recorder.getMaxAmplitude() / MAX_AMPLITUDE + 1);
        } catch (IllegalStateException e) {
            return 1;
        }
    }

    /**
     * Stops recording and keeps the file.
     */
    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop fails when nothing was recorded; the recorder is released all the same
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Stops recording and deletes the file.
     */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    /**
     * Returns the file of the current recording, or null.
     */
    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
