/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.im.widget.AudioRecordButton): a
 * hold-to-talk button. Pressing starts a recording, sliding up marks it for cancelling, releasing
 * sends or drops it. The project's RecordHandler and RecordVolumeTask drive the dialog and the
 * timing through the static accessors below.
 */
package com.kf5.sdk.im.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

import app.ui.listener.RecordHandler;
import app.ui.listener.RecordVolumeTask;

/**
 * Hold-to-talk button for voice messages.
 */
public class AudioRecordButton extends AppCompatButton {

    /** Not recording. */
    public static final int STATE_NORMAL = 1;
    /** Recording; releasing sends. */
    public static final int STATE_RECORDING = 2;
    /** Recording; releasing drops it. */
    public static final int STATE_WANT_TO_CANCEL = 3;
    /** Message that starts the dialog and the timer. */
    public static final int MSG_AUDIO_PREPARED = 272;
    /** Shortest recording, in seconds, that is sent. */
    public static final float MIN_SECONDS = 0.6f;
    private static final int CANCEL_DISTANCE_DP = 50;

    /**
     * Told about a finished recording.
     */
    public interface AudioFinishRecorderListener {
        /** Called with the length in seconds and the file of the recording. */
        void onFinish(float seconds, String filePath);
    }

    private final DialogManager dialogManager;
    private final AudioManager audioManager;
    private final Handler handler = new RecordHandler(this);
    private final Runnable volumeTask = new RecordVolumeTask(this);
    private final int cancelDistance;
    private AudioFinishRecorderListener listener;
    private volatile boolean recording;
    private volatile float time;
    private int state = STATE_NORMAL;

    /**
     * Creates the button.
     */
    public AudioRecordButton(Context context) {
        this(context, null);
    }

    /**
     * Creates the button from a layout file.
     */
    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialogManager = new DialogManager(context);
        audioManager = new AudioManager(new File(context.getCacheDir(), "kf5_voice"));
        cancelDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                CANCEL_DISTANCE_DP, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets the listener told about finished recordings.
     */
    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Starts, marks or ends a recording as the finger presses, moves and lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (audioManager.prepareAudio()) {
                    state = STATE_RECORDING;
                    handler.sendEmptyMessage(MSG_AUDIO_PREPARED);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    state = event.getY() < -cancelDistance ? STATE_WANT_TO_CANCEL : STATE_RECORDING;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_RECORDING && recording && time >= MIN_SECONDS) {
                    dialogManager.dismiss();
                    audioManager.release();
                    if (listener != null) {
                        listener.onFinish(time, audioManager.getCurrentFilePath());
                    }
                } else if (state != STATE_NORMAL) {
                    dialogManager.dismiss();
                    audioManager.cancel();
                }
                reset(this);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** Tells whether the button is recording. */
    public static boolean isRecording(AudioRecordButton button) {
        return button.recording;
    }

    /** Sets whether the button is recording. */
    public static void setRecording(AudioRecordButton button, boolean recording) {
        button.recording = recording;
    }

    /** Adds seconds to the length of the recording. */
    public static void addTime(AudioRecordButton button, float seconds) {
        button.time += seconds;
    }

    /** Returns the length of the recording so far, in seconds. */
    public static float getTime(AudioRecordButton button) {
        return button.time;
    }

    /** Returns the handler that drives the dialog. */
    public static Handler getHandler(AudioRecordButton button) {
        return button.handler;
    }

    /** Returns the recording dialog. */
    public static DialogManager getDialogManager(AudioRecordButton button) {
        return button.dialogManager;
    }

    /** Returns the recorder. */
    public static AudioManager getAudioManager(AudioRecordButton button) {
        return button.audioManager;
    }

    /** Returns the task that times the recording. */
    public static Runnable getVolumeTask(AudioRecordButton button) {
        return button.volumeTask;
    }

    /** Tells whether the recording is marked for cancelling. */
    public static boolean isCancelling(AudioRecordButton button) {
        return button.state == STATE_WANT_TO_CANCEL;
    }

    /** Returns the button's state: STATE_NORMAL, STATE_RECORDING or STATE_WANT_TO_CANCEL. */
    public static int getState(AudioRecordButton button) {
        return button.state;
    }

    /** Returns the listener told about finished recordings, or null. */
    public static AudioFinishRecorderListener getListener(AudioRecordButton button) {
        return button.listener;
    }

    /** Ends the recording state and clears the time. */
    public static void reset(AudioRecordButton button) {
        button.recording = false;
        button.time = 0;
        button.state = STATE_NORMAL;
    }
}
