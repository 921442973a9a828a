/*
 * Repeating step for RepeatClickListener. Each run schedules itself again after the owner's repeat
 * interval, then clicks the owner's pressed view. Removing its callbacks on release ends the
 * chain.
 */
package app.pick;

public class RepeatRunnable implements Runnable {
    public final RepeatClickListener owner;

    public RepeatRunnable(RepeatClickListener runnable) {
        owner = runnable;
    }

    @Override
    public void run() {
        RepeatClickListener.getHandler(owner).postDelayed(this,
                RepeatClickListener.getRepeatInterval(owner));
        RepeatClickListener.getListener(owner).onClick(
                RepeatClickListener.getDownView(owner));
    }
}
