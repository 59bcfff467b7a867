/*
 * Builds the three registration requests: an SMS code for a mobile number, an account from the
 * mobile, password and code, and then profile details. Each method starts from createBasicParams,
 * takes its method name from string resources and hands the request to sendRequest with the typed
 * callback.
 */
package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.RegisResult;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;

import com.loopj.android.http.RequestParams;

public class UserRegisterApi extends ApiBase {

    public void requestSmsCode(String mobile, JsonResponseHandler<StatusBean<Salt>> callback) {
        RequestParams loginPara = createBasicParams();
        loginPara.put("method", resourceHelper.getString(R.string.api_user_sendcode));
        loginPara.put("mobile", mobile);
        sendRequest(loginPara, callback);
    }

    /**
     * The mobile, password and code go in with put, so each key is always part of the request,
     * whatever its value.
     */
    public void register(String mobile, String password, String code, JsonResponseHandler<StatusBean<RegisResult>> callback) {
        RequestParams loginPara = createBasicParams();
        loginPara.put("method", resourceHelper.getString(R.string.api_user_register));
        loginPara.put("mobile", mobile);
        loginPara.put("password", password);
        loginPara.put("code", code);
        sendRequest(loginPara, callback);
    }

    /**
     * The mobile is always put, and the other profile fields are optional. Unlike
     * TuziUserApi.tuziFinishInfo, the avatar always goes through putFile, even when the value is
     * an http URL.
     */
    public void finishInfo(String mobile, String password, String nickName, String sex, String birthday,
                           String localAvater,
                           JsonResponseHandler<StatusBean<Token>> callback) {
        RequestParams finishInfoPara = createBasicParams();
        finishInfoPara.put("method", resourceHelper.getString(R.string.api_user_finishinfo));
        finishInfoPara.put("mobile", mobile);
        putOptional(finishInfoPara, "password", password);
        putOptional(finishInfoPara, "nickname", nickName);
        putOptional(finishInfoPara, "sex", sex);
        putOptional(finishInfoPara, "birthday", birthday);
        putFile(finishInfoPara, "avatar", localAvater);
        sendRequest(finishInfoPara, callback);
    }
}
