/*
 * Background loop that runs while the button records: it sleeps 100 ms, adds 0.1 s to the elapsed
 * time and posts message 273, so the handler updates the UI on its own thread.
 */
package app.ui.listener;

import com.kf5.sdk.im.widget.AudioRecordButton;

public class RecordVolumeTask implements Runnable{
	public final AudioRecordButton button;

	public RecordVolumeTask(AudioRecordButton button) {
		super();
		this.button = button;
	}

	@Override
	public void run() {
		while (AudioRecordButton.isRecording(button)) {
			try {
				Thread.sleep(100);

				AudioRecordButton.addTime(button, 0.1f);

				// 273: update volume and remaining time
				AudioRecordButton.getHandler(button).sendEmptyMessage(273);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
