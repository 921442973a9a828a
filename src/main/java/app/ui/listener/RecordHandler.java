/*
 * Main-thread handler that drives the record button's UI. A prepared message shows the dialog,
 * marks the button as recording and starts the volume task. That task's 273 ticks refresh the
 * level and countdown and end the recording at the time limit, and 274 closes the dialog.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.kf5.sdk.im.widget.AudioRecordButton;

public class RecordHandler extends Handler{
	public final AudioRecordButton button;

	public RecordHandler(AudioRecordButton button) {
		super();
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AudioRecordButton.MSG_AUDIO_PREPARED: // start recording
			AudioRecordButton.getDialogManager(button).show();
			AudioRecordButton.setRecording(button, true);
			new Thread(AudioRecordButton.getVolumeTask(button)).start();
			break;
		case 273: // update volume and remaining time
			// Remaining seconds are 60 minus elapsed time, cut toward zero: after 55.3 s it is 4,
			// and once elapsed time passes 59 s it is 0, which takes the limit branch.
			final int time = (int) (60.0f - AudioRecordButton.getTime(button));
			if (!AudioRecordButton.isCancelling(button)) {
				AudioRecordButton.getDialogManager(button).updateVoiceLevel(AudioRecordButton.getAudioManager(button).getVoiceLevel(7));
				// The countdown text appears only in the last ten seconds, and not while
				// cancelling.
				if (time < 10) {
					AudioRecordButton.getDialogManager(button).updateTimeLevel("还可以说" + (int) (60.0f - AudioRecordButton.getTime(button)) + "s");
				}
			}
			// time limit reached
			if (time == 0){
				// At the limit, state 2 dismisses, releases and hands the elapsed time and file
				// path to the listener, and state 3 cancels the recording; in every state the
				// button is then reset.
				if (AudioRecordButton.getState(button) == 2){
					AudioRecordButton.getDialogManager(button).dismiss();
					AudioRecordButton.getAudioManager(button).release();
					if (AudioRecordButton.getListener(button)!=null){
						AudioRecordButton.getListener(button).onFinish(
								AudioRecordButton.getTime(button),
								AudioRecordButton.getAudioManager(button).getCurrentFilePath());
					}
				} else if (AudioRecordButton.getState(button) == 3){
					AudioRecordButton.getAudioManager(button).cancel();
					AudioRecordButton.getDialogManager(button).dismiss();
				}
				AudioRecordButton.reset(button);
			}
			break;
		case 274: // dismiss dialog
			AudioRecordButton.getDialogManager(button).dismiss();
			break;
		default:
			break;
		}
	}
}
