/*
 * Holds one discovered cast device: its address, name, connection flags and an attached
 * FlintDevice, and can be passed between Android components as a Parcelable. Identity rests on ip
 * alone, so equals and hashCode treat two models with the same ip as one device whatever their
 * name, flags or FlintDevice. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package cn.prisarex.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import tv.matchstick.flint.FlintDevice;

public class DeviceModel implements Parcelable {
	
	private String ip;
	private String deviceName;
	private boolean connect;
	private boolean needConnect;
	
	private FlintDevice flintDevice;
	
	public FlintDevice getFlintDevice() {
		return flintDevice;
	}

	public void setFlintDevice(FlintDevice flintDevice) {
		this.flintDevice = flintDevice;
	}

	public DeviceModel(String ip, String deviceName) {
		super();
		this.ip = ip;
		this.deviceName = deviceName;
	}

	public DeviceModel(String ip, boolean connect) {
		super();
		this.ip = ip;
		this.connect = connect;
	}

	public DeviceModel() {
		super();
	}

	public boolean isNeedConnect() {
		return needConnect;
	}

	public void setNeedConnect(boolean needConnect) {
		this.needConnect = needConnect;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public boolean isConnect() {
		return connect;
	}

	public void setConnect(boolean connect) {
		this.connect = connect;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only ip feeds the hash, matching equals; a null ip gives 31, and ip "a" gives 31 + 97 =
		// 128.
		result = prime * result + ((ip == null) ? 0 : ip.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeviceModel other = (DeviceModel) obj;
		// Two models whose ip is null compare equal.
		if (ip == null) {
			if (other.ip != null)
				return false;
		} else if (!ip.equals(other.ip))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "DeviceModel [ip=" + ip + ", deviceName=" + deviceName
				+ ", connect=" + connect + ", needConnect=" + needConnect + 
				"; FlintDevice: " + flintDevice + "]";
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ip);
		dest.writeString(deviceName);
		// Each boolean is written as one byte, 1 or 0, and read back as "not zero".
		dest.writeByte((byte) ( connect ? 1 : 0 ));
		dest.writeByte((byte) ( needConnect ? 1 : 0 ));
		dest.writeParcelable(flintDevice, 1);
	}
	
	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<DeviceModel> CREATOR = new DeviceModelCreator();
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; reordering either side
	 * shifts every later field. FlintDevice's class loader is passed so its Parcelable class can
	 * be found.
	 */
	DeviceModel (Parcel in){
		ip = in.readString();
		deviceName = in.readString();
		connect = in.readByte() != 0;
		needConnect = in.readByte() != 0;
		flintDevice = in.readParcelable(FlintDevice.class.getClassLoader());
	}
}
