/*
 * Starts a UnionPay payment through UPPayAssistEx from the current uni activity and turns the
 * returned activity result into a Response carrying a transaction code. startPay checks tn and
 * mode, stores options.result in the shared paymentCallback, then launches the SDK. The result
 * comes back through the listener that paymentResultListenerRegistration registers, which forwards
 * to onActivityResult. That method maps the "pay_result" extra to "00", "69" or "01" and calls the
 * stored callback once. TransactionStatus maps these codes to their text, and the ByJs functions
 * adapt OptionsJSONObject calls onto startPay and the install check.
 */
package uts.sdk.modules.jwhPay

import android.content.Intent
import com.unionpay.UPPayAssistEx
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSError
import io.dcloud.uts._uA
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.split

/**
 * Holds at most one pending result handler. A second startPay before a result arrives overwrites
 * it, so only the latest caller receives the response.
 */
var paymentCallback: ((Response) -> Unit)? = null

/**
 * Kotlin runs top-level initializers when the file's class is first loaded. The first use of any
 * member here therefore registers the activity-result listener, and it does so once per load.
 */
val paymentResultListenerRegistration: Unit = run {
	registerPaymentResultListener()
}

// 定义交易码和对应的中文解释
val TransactionStatus: Map<String, String> = Map<String, String>(
	_uA(
		_uA(
			"00",
			"成功"
		),
		_uA(
			"A6",
			"有缺陷的成功"
		),
		_uA(
			"01",
			"交易失败。详情请咨询95516"
		),
		_uA(
			"02",
			"系统未开放或暂时关闭，请稍后再试"
		),
		_uA(
			"03",
			"交易通讯超时，请发起查询交易"
		),
		_uA(
			"04",
			"订单处理中，请稍后发起查询交易"
		),
		_uA(
			"05",
			"交易已受理，请稍后查询交易结果"
		),
		_uA(
			"06",
			"系统繁忙，请稍后再试"
		),
		_uA(
			"10",
			"报文格式错误"
		),
		_uA(
			"11",
			"验证签名失败"
		),
		_uA(
			"12",
			"重复交易，请发起查询交易"
		),
		_uA(
			"13",
			"报文交易要素缺失"
		),
		_uA(
			"14",
			"批量文件格式错误"
		),
		_uA(
			"15",
			"报文交易要素不支持"
		),
		_uA(
			"30",
			"交易未通过，请尝试使用其他银联卡支付或联系95516"
		),
		_uA(
			"31",
			"商户状态不正确"
		),
		_uA(
			"32",
			"无此交易权限"
		),
		_uA(
			"33",
			"交易金额超限"
		),
		_uA(
			"34",
			"查无此交易，请稍后发起交易状态查询，若10分钟后查询依旧返回34应答码，则表示原交易失败"
		),
		_uA(
			"35",
			"原交易不存在或状态不正确"
		),
		_uA(
			"36",
			"与原交易信息不符"
		),
		_uA(
			"37",
			"已超过最大查询次数或操作过于频繁"
		),
		_uA(
			"38",
			"银联风险受限"
		),
		_uA(
			"39",
			"交易不在受理时间范围内"
		),
		_uA(
			"40",
			"绑定关系检查失败"
		),
		_uA(
			"41",
			"批量状态不正确，无法下载"
		),
		_uA(
			"42",
			"扣款成功但交易超过规定支付时间"
		),
		_uA(
			"43",
			"无此业务权限，详情请咨询95516"
		),
		_uA(
			"44",
			"输入号码错误或暂未开通此项业务，详情请咨询95516"
		),
		_uA(
			"45",
			"原交易已被成功退货或已被成功撤销"
		),
		_uA(
			"46",
			"交易已被成功冲正"
		),
		_uA(
			"47",
			"发卡机构Ⅱ、Ⅲ类户日累计或年累计交易限额超限"
		),
		_uA(
			"48",
			"发卡机构Ⅲ类户账户余额超限"
		),
		_uA(
			"49",
			"获取云闪付绑定的银行卡失败"
		),
		_uA(
			"60",
			"交易失败，详情请咨询您的发卡行"
		),
		_uA(
			"61",
			"输入的卡号无效，请确认后输入"
		),
		_uA(
			"62",
			"交易失败，发卡银行不支持该商户，请更换其他银行卡"
		),
		_uA(
			"63",
			"卡状态不正确"
		),
		_uA(
			"64",
			"卡上的余额不足"
		),
		_uA(
			"65",
			"输入的密码、有效期或CVN2有误，交易失败"
		),
		_uA(
			"66",
			"持卡人身份信息或手机号输入不正确，验证失败"
		),
		_uA(
			"67",
			"密码输入次数超限"
		),
		_uA(
			"68",
			"您的银行卡暂不支持该业务，请向您的银行或95516咨询"
		),
		_uA(
			"69",
			"您的输入超时，交易失败"
		),
		_uA(
			"70",
			"交易已跳转，等待持卡人输入"
		),
		_uA(
			"71",
			"动态口令或短信验证码校验失败"
		),
		_uA(
			"72",
			"您尚未在{}银行网点柜面或个人网银签约加办银联无卡支付业务，请去柜面或网银开通或拨打{}"
		),
		_uA(
			"73",
			"支付卡已超过有效期"
		),
		_uA(
			"74",
			"扣款成功，销账未知"
		),
		_uA(
			"75",
			"扣款成功，销账失败"
		),
		_uA(
			"76",
			"需要验密开通"
		),
		_uA(
			"77",
			"需要开通小额免密支付"
		),
		_uA(
			"78",
			"需要验证手机号"
		),
		_uA(
			"79",
			"需要验证CVN2"
		),
		_uA(
			"80",
			"交易失败，Token 已过期"
		),
		_uA(
			"81",
			"月累计交易笔数(金额)超限"
		),
		_uA(
			"82",
			"需要校验密码"
		),
		_uA(
			"83",
			"发卡行（渠道）处理中"
		),
		_uA(
			"85",
			"交易失败，营销规则不满足"
		),
		_uA(
			"86",
			"二维码状态错误"
		),
		_uA(
			"87",
			"支付次数超限"
		),
		_uA(
			"88",
			"无此二维码"
		),
		_uA(
			"89",
			"无此Token、TR状态无效或者Token状态无效"
		),
		_uA(
			"90",
			"交易已制单，请至银行页面复核"
		),
		_uA(
			"91",
			"关闭订单失败，订单交易正在处理"
		),
		_uA(
			"92",
			"关闭订单失败，订单交易已成功"
		)
	)
)
/**
 * Throws UTSError on a bad tn or mode or a missing activity. Otherwise it returns after launching
 * the SDK, and the outcome reaches options.result later through onActivityResult.
 */
val startPay: (options: Options) -> Unit = fn@{ options: Options ->
	// 参数校验
	if (options == null || options.tn == null || options.tn.length == 0) {
		throw UTSError("交易流水号不能为空");
	}

	// && binds tighter than ||, so this rejects null or any value other than "00" and "01". For
	// example, "02" throws and "01" passes.
	if (options.mode == null || options.mode != "00" && options.mode != "01") {
		throw UTSError("模式参数错误，必须为00或01");
	}

	// 保存结果回调
	paymentCallback = options.result;

	// 获取当前Activity
	val activity = UTSAndroid.getUniActivity();

	if (activity == null) {
		throw UTSError("无法获取当前Activity");
	}

	// A null scheme becomes "", and a null or empty seType is passed as "". Any Throwable from the
	// SDK is logged and rethrown as a UTSError whose message starts with "支付调用失败: ".
	try {
		// 调用云闪付支付SDK
		val result = if (options.seType != null && options.seType!!.length > 0) {
			// 包含seType参数
			UPPayAssistEx.startPay(activity, options.scheme ?: "", options.seType, options.tn, options.mode);
		} else {
			// 不包含seType参数
			UPPayAssistEx.startPay(activity, options.scheme ?: "", "", options.tn, options.mode);
		};
		console.log("云闪付支付调用结果:", result);
	} catch (error: Throwable) {
		console.error("云闪付支付调用失败:", error);
		throw UTSError("支付调用失败: " + error);
	}

}
/**
 * Returns true only when a launch intent resolves for the "com.unionpay" package. A missing
 * activity or any exception gives false.
 */
val isUnionPayInstalled: () -> Boolean = fn@{
	try {
		val activity = UTSAndroid.getUniActivity();
		if (activity == null) {
			return@fn false
		}

		// 检查云闪付App是否安装
		val packageManager = activity.getApplicationContext().getPackageManager()
		val intent = packageManager.getLaunchIntentForPackage("com.unionpay")

		return@fn intent != null
	} catch (error: Throwable) {
		console.error("检查云闪付App安装状态失败:", error);
		return@fn false
	}
}
/**
 * Registration errors are only logged, so loading the file does not fail. Payment results would
 * then never reach onActivityResult.
 */
fun registerPaymentResultListener() {
	try {
		// 监听onActivityResult回调
		UTSAndroid.onAppActivityResult(fun(requestCode: Int, resultCode: Int, data: Intent?) {
			onActivityResult(requestCode, resultCode, data);
		})
	} catch (error: Throwable) {
		console.error("注册支付结果监听失败:", error);
	}
}

/**
 * 处理支付结果
 * @param requestCode 请求码
 * @param resultCode 结果码
 * @param data 返回数据
 */
fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
	// Neither requestCode nor resultCode is examined. Any result that has data while a callback is
	// pending gets parsed.
	if (data != null && paymentCallback != null) {
		try {
			// 从返回数据中解析支付结果
			val result = data.getStringExtra("pay_result");
			val resultData = data.getStringExtra("result_data");
			console.log("支付状态", result);
			console.log("支付结果", resultData);
			// This placeholder is replaced in every branch of the when below.
			var response: Response = Response("");
			// 创建响应对象
			when (result) {
				"success" -> {
					// 解析结果数据获取更多信息
					if (resultData != null && resultData.length > 0) {
						// Only the value of the second "&" pair is used, whatever its key. For
						// example, "a=1&b=XYZ&c=2" gives pair "b=XYZ" and orderNo "XYZ". A single
						// pair, or a pair with no "=", leaves orderNo "".
						val pairs = resultData.split("&");
						val pair = if (pairs.length > 1) pairs[1] else "";
						val keyValue = pair.split("=");
						var orderNo = "";
						if (keyValue.length > 1) {
							orderNo = keyValue[1];
						}
						response = Response("00", orderNo);
					} else {
						response = Response("00");
					}
				}

				"cancel" -> {
					// A cancel is reported with code "69", which TransactionStatus describes as an
					// input timeout.
					response = Response("69");
				}

				"fail" -> {
					response = Response("01");
				}

				else -> {
					// A null or unrecognised pay_result is reported the same way as "fail".
					response = Response("01");
				}
			}
			// The callback is copied to a local and cleared before the call, so one start gives at
			// most one delivery. A later activity result with no pending callback is ignored by the
			// check at the top.
			val callback = paymentCallback;
			if (callback != null) {
				console.log("支付回调", callback);
				console.log("回调内容", response);
				// 清除回调引用
				paymentCallback = null;

				callback(response);
			}
		} catch (error: Throwable) {
			console.error("处理支付结果失败:", error);
			// A failure while parsing still reports "01" once; one inside the callback is only
			// logged, as the callback was cleared before it was called.
			val callback = paymentCallback;
			if (callback != null) {
				callback(Response("01"));
				paymentCallback = null;
			}
		}
	}
}

// 导出内容
fun startPayByJs(options: OptionsJSONObject) {
	// The result is wrapped in a new lambda. The callback forwards only when options.callback is
	// non-null, so a missing callback is silently skipped.
	startPay(
		Options(
			tn = options.tn,
			mode = options.mode,
			scheme = options.scheme,
			seType = options.seType,
			result = fun(response){ options.result(response)},
			callback = fun(response: Response){
				if(options.callback != null) {
					options.callback!!(response)
				}
			},
		)
	)
}
/**
 * Delegates directly to isUnionPayInstalled, with the same false results on a missing activity or
 * an error.
 */
fun isUnionPayInstalledByJs() : Boolean {
	return isUnionPayInstalled()
}
