package uts.sdk.modules.jwhPay

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Payment result handed to the result callback: code is a key of TransactionStatus ("00", "69",
 * "01"); orderNo is read from UnionPay's result_data on success and may be null.
 */
open class Response (
    @JsonNotNull
    open var code: String,
    open var orderNo: String? = null
) : UTSObject()
