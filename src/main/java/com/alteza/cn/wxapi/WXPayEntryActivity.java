/*
 * Has an empty body; all handling is inherited unchanged from the imported base class.
 */
package com.alteza.cn.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity
{

}
