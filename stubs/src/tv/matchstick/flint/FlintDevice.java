// Stand-in for the Matchstick Flint sender SDK's tv.matchstick.flint.FlintDevice (a device SDK no registry serves): a receiver found on the LAN, carried in a media route's extras.
package tv.matchstick.flint;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class FlintDevice implements Parcelable {
	/** The key under which a route's extras carry the device. */
	public static final String EXTRA_KEY = "tv.matchstick.flint.EXTRA_FLINT_DEVICE";

	private final String deviceId;
	private final String friendlyName;
	private final InetAddress ipAddress;

	public FlintDevice(String deviceId, String friendlyName, InetAddress ipAddress) {
		this.deviceId = deviceId;
		this.friendlyName = friendlyName;
		this.ipAddress = ipAddress;
	}

	/** The device a route's extras carry, or null. */
	public static FlintDevice getFromBundle(Bundle extras) {
		if (extras == null) {
			return null;
		}
		extras.setClassLoader(FlintDevice.class.getClassLoader());
		return extras.getParcelable(EXTRA_KEY);
	}

	public void putInBundle(Bundle bundle) {
		bundle.putParcelable(EXTRA_KEY, this);
	}

	public String getDeviceId() {
		return deviceId;
	}

	/** An address without a host name: its toString() is "/" followed by the address. */
	public InetAddress getIpAddress() {
		return ipAddress;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	@Override
	public String toString() {
		return "\"" + friendlyName + "\" (" + deviceId + ")";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceId);
		dest.writeString(friendlyName);
		dest.writeByteArray(ipAddress == null ? null : ipAddress.getAddress());
	}

	public static final Parcelable.Creator<FlintDevice> CREATOR = new Parcelable.Creator<FlintDevice>() {
		@Override
		public FlintDevice createFromParcel(Parcel in) {
			String id = in.readString();
			String name = in.readString();
			byte[] address = in.createByteArray();
			InetAddress ip = null;
			if (address != null) {
				try {
					ip = InetAddress.getByAddress(address);
				} catch (UnknownHostException e) {
					ip = null;
				}
			}
			return new FlintDevice(id, name, ip);
		}

		@Override
		public FlintDevice[] newArray(int size) {
			return new FlintDevice[size];
		}
	};
}
