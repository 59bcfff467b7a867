package com.prisarex.player.model;

/**
 * A status reply: the "status" code (200 = ok) and its data.
 */
public class PlayerStatusBean<T> {
	private int status;
	private T data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PlayerStatusBean [status=" + status + ", data=" + data + "]";
	}
}
