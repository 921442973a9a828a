package app.orderform.listeners;

import android.widget.SeekBar;

import gw.com.sdk.ui.tab3_sub_orderform.views.SeekBarProgress;

/**
 * 滑动条进度监听类
 * 
 * 这个类的作用：
 * 1. 监听滑动条进度变化
 * 2. 通知进度条更新
 * 3. 转发事件给外部监听器
 */
public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * 滑动条进度条引用
	 */
	public final SeekBarProgress progressBar;

	/**
	 * 构造函数
	 * 保存进度条引用
	 * 
	 * @param progressBar 滑动条进度条实例
	 */
	public SeekBarProgressListener(SeekBarProgress progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * 进度变化时的回调
	 * 
	 * 工作流程：
	 * 1. 将新进度交给进度条
	 * 2. 转发事件给外部监听器
	 * 
	 * @param seekBar 滑动条控件
	 * @param progress 当前进度值
	 * @param fromUser 是否来自用户操作
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The text position is updated before forwarding, and for programmatic and user changes
		// alike, whether or not an external listener is set.
		SeekBarProgress.updateTextMarginOf(this.progressBar, progress);
		
		// 如果外部设置了监听器，则转发事件
		if (SeekBarProgress.getSeekListener(this.progressBar) != null) {
			SeekBarProgress.getSeekListener(this.progressBar).onProgressChanged(seekBar, progress, fromUser);
		}
	}

	/**
	 * 开始拖动时的回调
	 * 转发给外部监听器
	 * 
	 * @param seekBar 滑动条控件
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Touch start and stop are only forwarded; they change nothing on the progress bar itself.
		if (SeekBarProgress.getSeekListener(this.progressBar) != null) {
			SeekBarProgress.getSeekListener(this.progressBar).onStartTrackingTouch(seekBar);
		}
	}

	/**
	 * 停止拖动时的回调
	 * 转发给外部监听器
	 * 
	 * @param seekBar 滑动条控件
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (SeekBarProgress.getSeekListener(this.progressBar) != null) {
			SeekBarProgress.getSeekListener(this.progressBar).onStopTrackingTouch(seekBar);
		}
	}
}
