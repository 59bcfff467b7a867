package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.RegisResult;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;

import com.c.a.a.ak;

public class PasswordApi extends ApiBase {

    /**
     * Requests a code for the mobile; it returns a Salt like the SMS code request.
     */
    public void requestSaltCode(String mobile, JsonResponseHandler<StatusBean<Salt>> callback) {
        ak loginPara = createBasicParams();
        loginPara.a("method", resourceHelper.getString(R.string.api_user_send_saltcode));
        loginPara.a("mobile", mobile);
        sendRequest(loginPara, callback);
    }

    /**
     * The new password is sent under "newpass", not "password".
     */
    public void resetPassword(String mobile, String newPass, String code, JsonResponseHandler<StatusBean<RegisResult>> callback) {
        ak loginPara = createBasicParams();
        loginPara.a("method", resourceHelper.getString(R.string.api_user_resetpassword));
        loginPara.a("mobile", mobile);
        loginPara.a("newpass", newPass);
        loginPara.a("code", code);
        sendRequest(loginPara, callback);
    }

}
