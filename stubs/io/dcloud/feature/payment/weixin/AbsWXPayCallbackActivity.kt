// Stand-in for the uni-app runtime's WeChat payment result handling (billing): like
// AbsWXCallbackActivity, it only finishes once it is created.
package io.dcloud.feature.payment.weixin

open class AbsWXPayCallbackActivity : AbsWXCallbackActivity()
