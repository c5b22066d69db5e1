/*
 * Carries payment request options as a UTSObject, with tn, mode and the result function required
 * and the remaining fields nullable.
 */
package uts.sdk.modules.jwhPay

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class Options (
    @JsonNotNull
    open var tn: String,
    
    @JsonNotNull
    open var mode: String,
    
    open var scheme: String? = null,
    open var seType: String? = null,
    
    @JsonNotNull
    open var result: (response: Response) -> Unit,
    open var callback: ((response: Response) -> Unit)? = null

) : UTSObject()
