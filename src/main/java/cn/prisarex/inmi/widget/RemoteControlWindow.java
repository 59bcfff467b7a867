/*
 * A StandOut floating window with one button that, when tapped, calls
 * InMiService.sendResumeCommand with this window as the context. getParams places it as a fixed
 * square on the right edge of the screen.
 */
package cn.prisarex.inmi.widget;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.service.InMiService;

import wei.mark.standout.StandOutWindow;

/**
 * 电视影片列表收起后的悬浮按钮：点击后让 InMiService 重新显示列表。
 */
public class RemoteControlWindow extends StandOutWindow {

	@Override
	public void createAndAttachView(int id, FrameLayout frame) {
		LayoutInflater.from(this).inflate(R.layout.remote_control_window, frame, true);
		frame.findViewById(R.id.remote_control_window_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InMiService.sendResumeCommand(RemoteControlWindow.this);
			}
		});
	}

	/**
	 * 56dp 见方，贴在屏幕右边、三分之一高处
	 */
	@Override
	public StandOutLayoutParams getParams(int id, FrameLayout window) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts 56dp to pixels, rounding to the nearest pixel: at density 2.0 that is 56 * 2 +
		// 0.5 = 112.5, truncated to 112.
		int size = (int) (56 * metrics.density + 0.5f);
		// An x of widthPixels - size puts the square flush against the right edge, and the y is
		// the top of the square: on a 1080 x 1920 screen that is x 968 and y 640.
		return new StandOutLayoutParams(id, size, size, metrics.widthPixels - size, metrics.heightPixels / 3);
	}
}
