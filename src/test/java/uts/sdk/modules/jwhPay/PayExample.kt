/*
 * Runs one payment by hand under Robolectric. It creates a page activity so the plug-in finds an
 * activity and prints the UnionPay installed check. It then starts a payment from the tn, mode,
 * seType and scheme system properties. A UTSError from the plug-in's checks is printed rather than
 * failing the test, and the callback prints the code and order number of any Response.
 */
package uts.sdk.modules.jwhPay

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSError
import io.dcloud.uts.UniPageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start: does the uni-app runtime's part under Robolectric.
 * mvn -q test -Dtest=PayExample -Dtn=T1 -Dmode=01 [-DseType=...] [-Dscheme=...]
 */
@RunWith(RobolectricTestRunner::class)
class PayExample {
    @Test
    fun run() {
        Robolectric.buildActivity(UniPageActivity::class.java).setup()
        println("isUnionPayInstalledByJs: " + isUnionPayInstalledByJs())
        try {
            startPayByJs(OptionsJSONObject().apply {
                // A missing tn or mode becomes an empty string, so it reaches the plug-in's
                // checks; running without -Dtn prints the empty tn error.
                tn = System.getProperty("tn", "")
                mode = System.getProperty("mode", "")
                seType = System.getProperty("seType")
                scheme = System.getProperty("scheme")
                result = object : UTSCallback() {
                    override fun invoke(vararg args: Any?): Any? {
                        val response = args[0] as Response
                        return println("result: code=" + response.code + " orderNo=" + response.orderNo)
                    }
                }
            })
        } catch (error: UTSError) {
            println(error.message)
        }
    }
}
