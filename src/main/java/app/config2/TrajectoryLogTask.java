package app.config2;

import gw.com.sdk.terminal.AppTerminal;

import www.com.library.app.Logger;

/**
 * 用户行为轨迹日志，记录操作顺序
 */
public class TrajectoryLogTask implements Runnable {
	public final TrajectoryRecorder recorder;

	public TrajectoryLogTask(TrajectoryRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		// Runs on the recorder's single-thread executor. The buffer is cleared even when the write
		// throws, so that batch is dropped.
		String batch;
		synchronized (recorder) {
			batch = recorder.buffer;
			recorder.buffer = "";
		}
		try {
			Logger.i("ConfigRecordTrajectory", "recordOpenOrder=" + batch);
			AppTerminal.instance().writeCPPLog(batch);
		} catch (Exception e) {
			// batch is already taken out of the buffer and is dropped
		}
	}
}
