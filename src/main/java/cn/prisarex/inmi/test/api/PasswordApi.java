/*
 * Builds the two password-reset requests. requestSaltCode asks for a code for a mobile number, and
 * resetPassword sends the mobile, the new password and a code. Each method name is read from
 * string resources through resourceHelper, and the callback receives the parsed StatusBean.
 */
package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.RegisResult;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;

import com.loopj.android.http.RequestParams;

public class PasswordApi extends ApiBase {

    public void requestSaltCode(String mobile, JsonResponseHandler<StatusBean<Salt>> callback) {
        RequestParams loginPara = createBasicParams();
        loginPara.put("method", resourceHelper.getString(R.string.api_user_send_saltcode));
        loginPara.put("mobile", mobile);
        sendRequest(loginPara, callback);
    }

    /**
     * All three values go in with put, so each key is always part of the request, whatever its
     * value.
     */
    public void resetPassword(String mobile, String newPass, String code, JsonResponseHandler<StatusBean<RegisResult>> callback) {
        RequestParams loginPara = createBasicParams();
        loginPara.put("method", resourceHelper.getString(R.string.api_user_resetpassword));
        loginPara.put("mobile", mobile);
        loginPara.put("newpass", newPass);
        loginPara.put("code", code);
        sendRequest(loginPara, callback);
    }

}
