package com.prisarex.player.resolver.impl.lua;

import android.content.Context;

/**
 * Settings of the Lua site parser: the context its scripts run with and the timeouts for
 * fetching a script.
 */
public class LuaParserConfiguration {
	final Context context;
	final int connectTimeout;
	final int readTimeout;

	private LuaParserConfiguration(Builder builder) {
		this.context = builder.context;
		this.connectTimeout = builder.connectTimeout;
		this.readTimeout = builder.readTimeout;
	}

	public static class Builder {
		private final Context context;
		private int connectTimeout = 10000;
		private int readTimeout = 15000;

		public Builder(Context context) {
			this.context = context;
		}

		/** Milliseconds; 10 s unless set. */
		public Builder connectTimeout(int millis) {
			this.connectTimeout = millis;
			return this;
		}

		/** Milliseconds; 15 s unless set. */
		public Builder readTimeout(int millis) {
			this.readTimeout = millis;
			return this;
		}

		public LuaParserConfiguration build() {
			return new LuaParserConfiguration(this);
		}
	}
}
