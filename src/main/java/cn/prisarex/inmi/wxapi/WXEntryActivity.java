package cn.prisarex.inmi.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Description: 微信接入
 */
public class WXEntryActivity extends WXCallbackActivity {
}
