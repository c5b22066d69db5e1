/*
 * Declares no members, so every behavior comes unchanged from the inherited callback base class.
 */
package com.alteza.cn.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity
{
}
