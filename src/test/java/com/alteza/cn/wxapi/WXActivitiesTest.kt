/*
 * Checks under Robolectric that both WeChat entry activities are declared exported for the
 * com.alteza.cn package and finish themselves as soon as they are created.
 */
package com.alteza.cn.wxapi

import android.app.Activity
import android.content.ComponentName
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WXActivitiesTest {
    private fun <T : Activity> assertExportedAndFinishes(entry: Class<T>) {
        val packages = RuntimeEnvironment.getApplication().packageManager
        // Flag 0 asks for no extra info; getActivityInfo throws if the manifest lacks the
        // activity, which fails the test as well.
        assertTrue(packages.getActivityInfo(ComponentName("com.alteza.cn", entry.name), 0).exported)
        assertTrue(Robolectric.buildActivity(entry).setup().get().isFinishing)
    }

    @Test
    fun weChatEntriesAreExportedAndFinish() {
        assertExportedAndFinishes(WXEntryActivity::class.java)
        assertExportedAndFinishes(WXPayEntryActivity::class.java)
    }
}
