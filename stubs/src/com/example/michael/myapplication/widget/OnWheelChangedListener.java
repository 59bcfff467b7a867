// Stand-in for the wheel widget library copied into the app under com.example.michael.myapplication (not served by any registry), written from its callers.
package com.example.michael.myapplication.widget;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
