package cn.prisarex.inmi.test.api;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.RegisResult;
import cn.prisarex.inmi.bean.Salt;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.Token;

import com.c.a.a.ak;

public class UserRegisterApi extends ApiBase {

    /**
     * The method name comes from resources. A Salt is expected in the response.
     */
    public void requestSmsCode(String mobile, JsonResponseHandler<StatusBean<Salt>> callback) {
        ak loginPara = createBasicParams();
        loginPara.a("method", resourceHelper.getString(R.string.api_user_sendcode));
        loginPara.a("mobile", mobile);
        sendRequest(loginPara, callback);
    }

    /**
     * The mobile, password and code are always sent through plain puts, not putOptional.
     */
    public void register(String mobile, String password, String code, JsonResponseHandler<StatusBean<RegisResult>> callback) {
        ak loginPara = createBasicParams();
        loginPara.a("method", resourceHelper.getString(R.string.api_user_register));
        loginPara.a("mobile", mobile);
        loginPara.a("password", password);
        loginPara.a("code", code);
        sendRequest(loginPara, callback);
    }

    /**
     * Only mobile is sent as a plain put. Unlike the tuzi variant, the avatar always goes through
     * putFile, even when it is a URL.
     */
    public void finishInfo(String mobile, String password, String nickName, String sex, String birthday,
                           String localAvater,
                           JsonResponseHandler<StatusBean<Token>> callback) {
        ak finishInfoPara = createBasicParams();
        finishInfoPara.a("method", resourceHelper.getString(R.string.api_user_finishinfo));
        finishInfoPara.a("mobile", mobile);
        putOptional(finishInfoPara, "password", password);
        putOptional(finishInfoPara, "nickname", nickName);
        putOptional(finishInfoPara, "sex", sex);
        putOptional(finishInfoPara, "birthday", birthday);
        putFile(finishInfoPara, "avatar", localAvater);
        sendRequest(finishInfoPara, callback);
    }
}
