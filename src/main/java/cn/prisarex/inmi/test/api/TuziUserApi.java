/*
 * Builds the requests for logging in with a login name and password and for the code and profile
 * steps tied to that login. Each method starts from createBasicParams, sets a fixed method name,
 * adds its fields and passes everything to sendRequest with the typed callback. tuziSendCode adds
 * a mobile number, and tuziCheckCode adds the code as well. tuziFinishInfo sends the profile and
 * chooses how the avatar is attached.
 */
package cn.prisarex.inmi.test.api;

import android.text.TextUtils;

import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.bean.Tuzi;

import com.loopj.android.http.RequestParams;

public class TuziUserApi extends ApiBase {

    public void tuziLogin(String loginName, String pwd, JsonResponseHandler<Package<Tuzi>> callback) {
        RequestParams loginPara = createBasicParams();
        loginPara.put("method", "me2.user.tuzilogin");
        loginPara.put("loginname", loginName);
        loginPara.put("password", pwd);
        sendRequest(loginPara, callback);
    }

    public void tuziSendCode(String loginName, String pwd, String mobile, JsonResponseHandler<StatusBean<Salt>> callback) {
        RequestParams loginPara = createBasicParams();
        loginPara.put("method", "me2.user.tuzisendcode");
        loginPara.put("loginname", loginName);
        loginPara.put("password", pwd);
        loginPara.put("mobile", mobile);
        sendRequest(loginPara, callback);
    }

    /**
     * The login name, password and mobile are sent again here alongside the code rather than taken
     * from earlier calls.
     */
    public void tuziCheckCode(String loginName, String pwd, String mobile, String code, JsonResponseHandler<Package<Tuzi>> callback) {
        RequestParams loginPara = createBasicParams();
        loginPara.put("method", "me2.user.tuzicheckcode");
        loginPara.put("loginname", loginName);
        loginPara.put("password", pwd);
        loginPara.put("mobile", mobile);
        loginPara.put("code", code);
        sendRequest(loginPara, callback);
    }

    /**
     * Only loginname is always put. The password and profile fields go through putOptional.
     */
    public void tuziFinishInfo(String tuziLoginName, String pwd, String nickName, String sex, String birthday,
                           String localAvater,
                           JsonResponseHandler<StatusBean<Token>> callback) {
        RequestParams finishInfoPara = createBasicParams();
        finishInfoPara.put("method", "me2.user.tuzifinishinfo");
        finishInfoPara.put("loginname", tuziLoginName);
        putOptional(finishInfoPara, "password", pwd);
        putOptional(finishInfoPara, "nickname", nickName);
        putOptional(finishInfoPara, "sex", sex);
        putOptional(finishInfoPara, "birthday", birthday);

        // A remote avatar is sent as its URL, a local one as a file.
        if (TextUtils.isEmpty(localAvater) || !localAvater.startsWith("http"))
            putFile(finishInfoPara, "avatar", localAvater);
        else
            putOptional(finishInfoPara, "avatar", localAvater);

        sendRequest(finishInfoPara, callback);
    }
}
