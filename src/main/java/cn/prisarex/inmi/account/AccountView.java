/*
 * Callbacks through which account operations report a loaded or updated user, general errors, and
 * per-field errors with an optional label name.
 */
package cn.prisarex.inmi.account;

import cn.prisarex.inmi.bean.User;

public interface AccountView {

	public void onUserLoaded(User user);

	public void onError(String errorCode);

	public void onFieldError(String fieldName, String errorCode);

	public void onFieldErrorDetail(String field, String errorCode, String labelName);

	public void onUserUpdated(User user);

	public void onUpdateError(String fieldName, String errorCode);

	public void onUpdateErrorDetail(String fieldName, String errorCode, String labelName);

	public void onAccountChanged();

}
