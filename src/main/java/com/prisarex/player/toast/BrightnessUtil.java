/*
 * Reads and changes screen brightness in two ways: system-wide through Settings.System (the
 * brightness mode and stored level) and for a single activity through its window attributes.
 * Levels use the system's 0-255 scale, which setBrightness converts to the window's 0-1 fraction.
 */
package com.prisarex.player.toast;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

/**
 * 与屏幕亮度有关的工具
 * 
 */
public class BrightnessUtil {
	
	/** 是否是自由亮度 **/
	public static boolean isAutoBrightness(ContentResolver aContentResolver)
    {
    	boolean automicBrightness = false;
    	try
    	{
    		// A missing mode setting is caught, and the method then reports manual mode (false).
    		automicBrightness = Settings.System.getInt(aContentResolver,
        			Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    	}
    	catch (Settings.SettingNotFoundException e)
    	{
    		e.printStackTrace();
    	}
        return automicBrightness;
    }
	
	/**
	 * 获取屏幕的亮度
	 */
	public static int getBrightness(Activity activity){
		// Stays 0 if reading the setting throws for any reason.
		int nowBrightnessValue = 0;
		ContentResolver resolver = activity.getContentResolver();
		try{
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		}catch(Exception e){
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

	/**
	 * 设置亮度
	 * 
	 * @param brightness
	 */
	public static void setBrightness(Activity activity , int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps 0-255 onto 0-1, e.g. 128 gives about 0.502; this changes only this activity's
		// window, not the stored system level.
		lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
		Log.d("brightness", "set  lp.screenBrightness == "+lp.screenBrightness);
		activity.getWindow().setAttributes(lp);
	}
	
	/**
	 * 设置手动调整亮度模式
	 */
	public static void setManualBrightnessMode(Activity activity){
		// Writing Settings.System needs the WRITE_SETTINGS permission; without it the platform
		// throws a SecurityException.
		Settings.System.putInt(activity.getContentResolver(),  
				  Settings.System.SCREEN_BRIGHTNESS_MODE,  
				  Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);  
	}
	/**
	 * 设置自由调整亮度模式
	 */
	public static void setAutoBrightnessMode(Activity activity){
		Settings.System.putInt(activity.getContentResolver(),  
				  Settings.System.SCREEN_BRIGHTNESS_MODE,  
				  Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);  
	}
	
	/**
	 * 保存亮度设置状态
	 * 
	 * @param resolver
	 * @param brightness
	 */
	public static void saveBrightness(ContentResolver resolver, int brightness) {
		Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");
		android.provider.Settings.System.putInt(resolver, "screen_brightness",
				brightness);
		// Notifying the setting's URI lets content observers registered on it react to the new
		// level.
		resolver.notifyChange(uri, null);
	}
}
