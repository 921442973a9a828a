/*
 * When the SoundPool finishes loading, schedules a SoundPlayRunnable 20 ms later to play the
 * stored soundId at the stored volume. sampleId and status are ignored, so play is attempted even
 * when status reports a failed load.
 */
package app.ui.listener4;

import android.media.SoundPool;
import android.os.Handler;

import gw.com.sdk.ui.BaseActivity;

public class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

    public final BaseActivity activity;
    public final int soundId;
    public final float volume;

    public SoundLoadCompleteListener(BaseActivity baseActivity, int id, float volume) {
        this.activity = baseActivity;
        this.soundId = id;
        this.volume = volume;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // new Handler() binds to the calling thread's Looper, so that thread must have one.
        new Handler().postDelayed(new SoundPlayRunnable(this), 20);
    }
}
