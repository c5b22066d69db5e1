// Stand-in for UnionPay's payment SDK (a billing service): it only starts UnionPay's payment screen
// for a result. Nothing answers by itself, so nothing is paid unless UnionPay's answer is delivered.
package com.unionpay

import android.app.Activity
import android.content.Intent

object UPPayAssistEx {
    @JvmStatic
    fun startPay(activity: Activity, scheme: String?, seType: String?, tn: String?, mode: String?): Int {
        val intent = Intent().setPackage("com.unionpay")
            .putExtra("tn", tn).putExtra("mode", mode).putExtra("seType", seType).putExtra("scheme", scheme)
        activity.startActivityForResult(intent, 10)
        return 0
    }
}
