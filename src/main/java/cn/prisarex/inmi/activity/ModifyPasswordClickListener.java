/*
 * Handles the back and next buttons of the password change screen; clicks on other view ids do
 * nothing.
 */
package cn.prisarex.inmi.activity;

import android.view.View;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.util.UiHelper;

class ModifyPasswordClickListener implements View.OnClickListener
{
	final UserModifyPasswordActivity activity;

	ModifyPasswordClickListener(UserModifyPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		default:
			break;

		case R.id.Back: 
			activity.finish();
			break;

		case R.id.Next: 
			// Next proceeds only when the activity's validation passes; the keyboard is hidden
			// before the three field values go to the change request.
			if(activity.validateInputs())
			{
				UiHelper.hideSoftInput(activity, v);
				String oldPassword = activity.oldPassword.getEditTextString();
				String newPassword = activity.newPassword.getEditTextString();
				String confirmPassword = activity.confirmPassword.getEditTextString();
				activity.changePassword(oldPassword, newPassword, confirmPassword);
			}
			break;
		}
	}
}
