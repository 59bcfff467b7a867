package cn.prisarex.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DeviceModel.CREATOR: reads a DeviceModel back from the parcel writeToParcel wrote.
 */
class DeviceModelCreator implements Parcelable.Creator<DeviceModel> {

	@Override
	public DeviceModel createFromParcel(Parcel in) {
		return new DeviceModel(in);
	}

	@Override
	public DeviceModel[] newArray(int size) {
		return new DeviceModel[size];
	}
}
