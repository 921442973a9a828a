/*
 * Plays the sound held by a SoundLoadCompleteListener once, through its activity's soundPool.
 */
package app.ui.listener4;

public class SoundPlayRunnable implements Runnable {

    public final SoundLoadCompleteListener loader;

    public SoundPlayRunnable(SoundLoadCompleteListener loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Uses the same volume for left and right, priority 1, loop 0 for a single play, and rate
        // 1f for normal speed.
        loader.activity.soundPool.play(loader.soundId, loader.volume, loader.volume, 1, 0, 1f);
    }
}
