/*
 * Models a nested response shape, data then taldelor then username and password. The Taldelor
 * fields are final and are set only by its constructor.
 */
package cn.prisarex.inmi.bean;

public class TaldelorBase {
	public TaldelorData data;

	@Override
	public String toString() {
		// TaldelorData does not override toString, so data prints as its class name and hash code.
		return "TaldelorBase [data=" + data + "]";
	}

	public static class TaldelorData {
		public Taldelor taldelor;
	}

	public static class Taldelor {
		public final String username;
		public final String password;

		public Taldelor(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		public String toString() {
			return "Taldelor [username=" + username + ", password=" + password + "]";
		}

	}
}
