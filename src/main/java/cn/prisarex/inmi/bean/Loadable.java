/*
 * Declares a load state that an item can report and change. LoadDevice is a DeviceModel that keeps
 * this state in loadCode, starting at NORMAL, and also picks an icon based on its type.
 */
package cn.prisarex.inmi.bean;

import cn.prisarex.inmi.R;
import cn.prisarex.protocol.model.DeviceModel;

/**
 * 可被加载的实体
 */
public interface Loadable {

	public enum LoadCode {
		NORMAL, LOADING, SUCCESS, ERROR
	}

	public boolean isLoading();

	public void changeLoad(LoadCode l);

	public LoadCode getLoadCode();

	public class LoadDevice extends DeviceModel implements Loadable {
		public int type;

		private LoadCode loadCode = LoadCode.NORMAL;

		@Override
		public boolean isLoading() {
			return loadCode == LoadCode.LOADING;
		}

		@Override
		public void changeLoad(LoadCode l) {
			loadCode = l;
		}

		@Override
		public LoadCode getLoadCode() {
			return loadCode;
		}

		public boolean isSuccessed() {
			return loadCode == LoadCode.SUCCESS;

		}

		public int getIconId(int... is) {
			// With no ids it returns the phone icon, and a single id is returned as is; otherwise
			// type chooses one by modulo, e.g. type 5 with three ids gives is[2].
			return is != null && is.length != 0 ? is.length == 1 ? is[0] : is[type % is.length] : R.drawable.ic_dlna_phone_white;
		}

	}
}
