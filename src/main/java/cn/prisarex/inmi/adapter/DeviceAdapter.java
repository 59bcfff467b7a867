package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.Loadable;
import cn.prisarex.inmi.bean.Loadable.LoadDevice;
import cn.prisarex.protocol.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device picker (DlnaDevicesDialog): icon, name and address of each device, a spinner
 * while it connects, and a mark once it is connected (or failed). Type 1 is this phone, any other
 * type a TV box.
 */
public class DeviceAdapter extends AbstractListAdapter<LoadDevice> {

	/** Type of the entry that stands for this phone (play here rather than on a TV). */
	public static final int TYPE_LOCAL = 1;

	private final LayoutInflater inflater;

	public DeviceAdapter(Context context, List<LoadDevice> devices) {
		super(context);
		inflater = LayoutInflater.from(context);
		setItems(devices);
	}

	public LoadDevice getDevice(int position) {
		return getItem(position);
	}

	/**
	 * Copies discovered devices into loadable entries (type 0, state NORMAL); entries that already
	 * are loadable are kept as they are. A null list gives an empty one.
	 */
	public static List<LoadDevice> toLoadDevices(List<DeviceModel> devices) {
		List<LoadDevice> list = new ArrayList<LoadDevice>();
		if (devices == null) {
			return list;
		}
		for (DeviceModel d : devices) {
			if (d instanceof LoadDevice) {
				list.add((LoadDevice) d);
			} else if (d != null) {
				LoadDevice ld = new LoadDevice();
				ld.setIp(d.getIp());
				ld.setDeviceName(d.getDeviceName());
				ld.setConnect(d.isConnect());
				ld.setNeedConnect(d.isNeedConnect());
				ld.setFlintDevice(d.getFlintDevice());
				list.add(ld);
			}
		}
		return list;
	}

	/** Same as {@link #toLoadDevices(List)}. */
	public static List<LoadDevice> wrapDevices(List<DeviceModel> devices) {
		return toLoadDevices(devices);
	}

	/** The entry for this phone: type 1, named after the phone, on the loopback address. */
	public static LoadDevice createLocalDevice(Context context) {
		LoadDevice local = new LoadDevice();
		local.type = TYPE_LOCAL;
		local.setDeviceName(context.getString(R.string.player_local_device));
		local.setIp("127.0.0.1");
		local.setConnect(true);
		return local;
	}

	/** Same as {@link #createLocalDevice(Context)}. */
	public static LoadDevice localDevice(Context context) {
		return createLocalDevice(context);
	}

	/** The first entry with that address, or null. */
	public static LoadDevice findByIp(String ip, List<LoadDevice> devices) {
		if (ip == null || devices == null) {
			return null;
		}
		for (LoadDevice d : devices) {
			if (d != null && ip.equals(d.getIp())) {
				return d;
			}
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dlna_device_item, parent, false);
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.device_icon);
			holder.name = (TextView) convertView.findViewById(R.id.device_name);
			holder.ip = (TextView) convertView.findViewById(R.id.device_ip);
			holder.loading = (ProgressBar) convertView.findViewById(R.id.device_loading);
			holder.state = (ImageView) convertView.findViewById(R.id.device_state);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LoadDevice device = getItem(position);
		holder.icon.setImageResource(device.getIconId(R.drawable.ic_dlna_tv, R.drawable.ic_dlna_phone));
		holder.name.setText(device.getDeviceName());
		holder.ip.setText(device.getIp());
		Loadable.LoadCode code = device.getLoadCode();
		holder.loading.setVisibility(code == Loadable.LoadCode.LOADING ? View.VISIBLE : View.GONE);
		if (code == Loadable.LoadCode.SUCCESS) {
			holder.state.setImageResource(R.drawable.ic_device_connected);
			holder.state.setVisibility(View.VISIBLE);
		} else if (code == Loadable.LoadCode.ERROR) {
			holder.state.setImageResource(R.drawable.ic_device_failed);
			holder.state.setVisibility(View.VISIBLE);
		} else {
			holder.state.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class Holder {
		ImageView icon;
		TextView name;
		TextView ip;
		ProgressBar loading;
		ImageView state;
	}
}
