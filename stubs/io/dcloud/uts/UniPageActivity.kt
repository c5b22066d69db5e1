// Stand-in for the uni-app runtime's page activity (the host's side of UTSAndroid): it is the page
// activity while it lives, and hands every activity result to the listeners that were registered.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import android.os.Bundle

open class UniPageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UTSAndroid.uniActivity = this
    }

    override fun onDestroy() {
        if (UTSAndroid.uniActivity === this) UTSAndroid.uniActivity = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UTSAndroid.activityResultListeners.forEach { it(requestCode, resultCode, data) }
    }
}
