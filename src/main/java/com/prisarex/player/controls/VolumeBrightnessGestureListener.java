/*
 * Turns vertical drags on the player into volume changes on the right half of the screen and
 * brightness changes on the left half. onDown saves the control view's current levels. Each
 * onScroll computes the new level from that saved value plus the total drag since the gesture
 * began, writes it back into the control view's fields and shows it in the matching text view.
 */
package com.prisarex.player.controls;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prisarex.player.toast.BrightnessUtil;
import com.prisarex.player.toast.ScreenUtil;

/**
 * 控制音量和亮度
 *
 */
public class VolumeBrightnessGestureListener extends GestureDetector.SimpleOnGestureListener {
    // 音量初始值
    private int startVolume;
    // 亮度初始值
    private int startBrightness;

    /**
     * The listener reads and writes this view's volume, brightness, maxima, listener and context
     * fields directly.
     */
    private BaseControlView controlView;

    private TextView volumeText;
    private TextView brightnessText;

    public VolumeBrightnessGestureListener(BaseControlView controlView, TextView volumeText, TextView brightnessText) {
        this.controlView = controlView;
        this.volumeText = volumeText;
        this.brightnessText = brightnessText;
    }

    /**
     * Saving the start levels here makes every scroll step relative to the gesture's start, so
     * repeated onScroll calls do not add up.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // 获取当前的音量（或者上次设置后的音量）
        startVolume = this.controlView.volume;
        // 获取当前的亮度（或者上次设置后的亮度）
        startBrightness = this.controlView.brightness;
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float oldX = e1.getX(), oldY = e1.getY();
        float newY = e2.getY();
        // 获取当前屏幕的宽度
        int width = (int) ScreenUtil.getScreenWidth(this.controlView.context);
        // n is the upward drag measured in units of 60% of the screen height. On a 1000-pixel-high
        // screen, dragging up 300 pixels gives 300 / 600 = 0.5, and dragging down gives a negative
        // value.
        float n = (float) ((oldY - newY) / ((int) ScreenUtil.getScreenHeight(this.controlView.context) * 0.6));
        // The half is chosen from where the gesture started, compared with the integer half-width;
        // a start exactly on the midpoint changes nothing.
        if (oldX > width / 2) {// 如果在屏幕右半屏
            // With maxVolume 15 and n = 0.5, the cast truncates 7.5 to 7. A drag longer than 60%
            // of the height would go past the maximum, hence the clamp to plus or minus maxVolume.
            int index2 = (int) (this.controlView.maxVolume * n);

            if (index2 > this.controlView.maxVolume) {
                index2 = this.controlView.maxVolume;
            } else if (index2 < -this.controlView.maxVolume) {
                index2 = -this.controlView.maxVolume;
            }

            // 在初始化音量的基础上，继续调节音量
            int newVolume = startVolume + index2;
            if (newVolume > this.controlView.maxVolume) {
                newVolume = this.controlView.maxVolume;
            } else if (newVolume < 0) {
                newVolume = 0;
            }
            // Without a listener, the volume, its text and the adjusting flag all stay unchanged.
            // The new level is passed on through onVolumeChanged.
            if (this.controlView.listener != null) {
                this.controlView.listener.onVolumeChanged(newVolume);
                this.controlView.volume = newVolume;
                // 显示音量文本视图
                if (volumeText.getVisibility() == View.GONE) {
                    volumeText.setVisibility(View.VISIBLE);
                }
                volumeText.setText(String.valueOf(newVolume));
                // 设置为通过触摸调整的状态
                this.controlView.adjusting = true;
            }
        } else if (oldX < width / 2) {// 如果在屏幕左半屏
            int index = (int) (this.controlView.maxBrightness * n);
            if (index > this.controlView.maxBrightness) {
                index = this.controlView.maxBrightness;
            } else if (index < -this.controlView.maxBrightness) {
                index = -this.controlView.maxBrightness;
            }
            // 在初始化亮度的基础上，继续调节亮度
            int newBrightness = startBrightness + index;
            if (newBrightness > this.controlView.maxBrightness) {
                newBrightness = this.controlView.maxBrightness;
            } else if (newBrightness < 0) {
                newBrightness = 0;
            }
            // 设置亮度
            BrightnessUtil.setBrightness((Activity) this.controlView.context, newBrightness);
            this.controlView.brightness = newBrightness;
            // 显示亮度文本视图
            if (brightnessText.getVisibility() == View.GONE) {
                brightnessText.setVisibility(View.VISIBLE);
            }
            // 更新百分比
            int textBrightness = (int) (((float) newBrightness / this.controlView.maxBrightness) * 100);
            brightnessText.setText(textBrightness + "%");
            // 设置为通过触摸调整的状态
            this.controlView.adjusting = true;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
