/*
 * Wraps one backend reply: a numeric status, an error number and message, and a payload of type T.
 * is200 is true only when status equals exactly 200, and toString prints all four fields.
 */
package cn.prisarex.inmi.bean;

/**
 * The backend's reply envelope: {"status":200,"error_no":"","error_msg":"","data":T}.
 */
public class StatusBean<T> {
	public int status;
	public String error_no;
	public String error_msg;
	public T data;

	public boolean is200() {
		return status == 200;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getError_no() {
		return error_no;
	}

	public String getError_msg() {
		return error_msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "StatusBean [status=" + status + ", error_no=" + error_no + ", error_msg=" + error_msg + ", data=" + data + "]";
	}
}
