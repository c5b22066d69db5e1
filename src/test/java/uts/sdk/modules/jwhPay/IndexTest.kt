/*
 * Drives the jwhPay plug-in under Robolectric against a live UniPageActivity, which becomes the
 * uni activity and passes activity results to the plug-in's listeners. startPayment calls
 * startPayByJs and captures the intent the UnionPay stub starts. answer feeds a UnionPay-style
 * reply back through the page. Every Response that reaches the callback lands in responses, and
 * the tests check validation errors, result codes, once-only delivery and the installed check.
 */
package uts.sdk.modules.jwhPay

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSError
import io.dcloud.uts.UniPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IndexTest {
    private val page = Robolectric.buildActivity(UniPageActivity::class.java)
    /**
     * Filled by the result callback in arrival order; JUnit makes a fresh instance per test, so it
     * starts empty each time.
     */
    private val responses = ArrayList<Response>()

    @Before
    fun createPage() {
        // setup creates the page, so UTSAndroid.getUniActivity returns it before any payment
        // starts.
        page.setup()
    }

    private fun startPayment(tn: String = "T1", mode: String = "01", seType: String? = null, handled: () -> Unit = {}): Intent {
        startPayByJs(OptionsJSONObject().apply {
            this.tn = tn
            this.mode = mode
            this.seType = seType
            result = object : UTSCallback() {
                // The Response is added before handled runs, so a throwing handler still leaves
                // its Response recorded.
                override fun invoke(vararg args: Any?): Any? = responses.add(args[0] as Response).also { handled() }
            }
        })
        return shadowOf(page.get()).nextStartedActivityForResult.intent
    }

    private fun answer(request: Intent, payResult: String, resultData: String? = null) {
        val data = Intent().putExtra("pay_result", payResult).putExtra("result_data", resultData)
        // receiveResult matches the request intent to its request code and calls the page's
        // onActivityResult, which passes the result to every registered listener.
        shadowOf(page.get()).receiveResult(request, Activity.RESULT_OK, data)
    }

    @Test
    fun startPayHandsTheOrderToUnionPay() {
        val request = startPayment(seType = "02")
        assertEquals("com.unionpay", request.`package`)
        assertEquals("T1", request.getStringExtra("tn"))
        assertEquals("01", request.getStringExtra("mode"))
        assertEquals("02", request.getStringExtra("seType"))
    }

    @Test
    fun startPayRejectsEmptyTnWrongModeAndNoPage() {
        fun message(start: () -> Unit) = try { start(); null } catch (e: UTSError) { e.message }
        assertEquals("交易流水号不能为空", message { startPayment(tn = "") })
        assertEquals("模式参数错误，必须为00或01", message { startPayment(mode = "02") })
        // Destroying the page clears UTSAndroid.uniActivity, so the next start finds no activity.
        page.destroy()
        assertEquals("无法获取当前Activity", message { startPayment() })
    }

    @Test
    fun successDeliversCodeAndOrderNumberOnce() {
        val request = startPayment()
        answer(request, "success", "a=1&orderNo=X9&c=3")
        // A repeated answer for the same request must not produce a second Response.
        answer(request, "success", "a=1&orderNo=X9&c=3")
        assertEquals(1, responses.size)
        assertEquals("00", responses[0].code)
        assertEquals("X9", responses[0].orderNo)
        // Expects the handler's exception to stay out of answer, with its Response already
        // recorded, which gives two "00" codes.
        answer(startPayment(handled = { throw IllegalStateException("handler") }), "success")
        assertEquals(listOf("00", "00"), responses.map { it.code })
    }

    @Test
    fun cancelFailAndBareSuccessGiveTheirCodes() {
        answer(startPayment(), "cancel")
        answer(startPayment(), "fail")
        answer(startPayment(), "success")
        assertEquals(listOf("69", "01", "00"), responses.map { it.code })
        assertNull(responses[2].orderNo)
    }

    @Test
    fun unionPayInstalledOnlyWithItsLauncher() {
        assertFalse(isUnionPayInstalledByJs())
        val launcher = ComponentName("com.unionpay", "com.unionpay.Main")
        val packages = shadowOf(page.get().packageManager)
        packages.addActivityIfNotPresent(launcher)
        // Registers a com.unionpay activity with a MAIN/LAUNCHER filter, which the installed check
        // then finds.
        packages.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertTrue(isUnionPayInstalledByJs())
    }

    @Test
    fun transactionStatusExplainsItsCodes() {
        assertEquals(66, TransactionStatus.size)
        assertEquals("卡上的余额不足", TransactionStatus.get("64"))
    }
}
