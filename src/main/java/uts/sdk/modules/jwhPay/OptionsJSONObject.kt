/*
 * Mirrors the payment options as a UTSJSONObject, with both callbacks held as UTSCallback values.
 */
package uts.sdk.modules.jwhPay

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class OptionsJSONObject : UTSJSONObject() {
    /**
     * Reading a lateinit field before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var tn: String
    var scheme: String? = null
    var seType: String? = null
    lateinit var mode: String
    lateinit var result: UTSCallback
    var callback: UTSCallback? = null
}
