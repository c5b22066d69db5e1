// Stand-in for the uni-app runtime (io.dcloud.uts) that hosts the plug-in: only the members that
// the plug-in calls. No registry serves the real one.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent

annotation class JsonNotNull

open class UTSObject

open class UTSJSONObject

abstract class UTSCallback {
    abstract operator fun invoke(vararg args: Any?): Any?
}

open class UTSError(message: String) : Exception(message)

open class UTSArray<E> : ArrayList<E>() {
    val length: Number get() = size
}

fun <E> _uA(vararg items: E): UTSArray<E> = UTSArray<E>().apply { addAll(items) }

fun String.split(separator: String): UTSArray<String> = _uA(*split(separator, ignoreCase = false).toTypedArray())

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

/** A map filled from [key, value] pairs. */
open class Map<K, V>(entries: List<List<Any?>>) : LinkedHashMap<K, V>() {
    init {
        @Suppress("UNCHECKED_CAST")
        entries.forEach { put(it[0] as K, it[1] as V) }
    }
}

object console {
    fun log(vararg args: Any?) = println(args.joinToString(" "))
    fun error(vararg args: Any?) = System.err.println(args.joinToString(" "))
}

object UTSAndroid {
    internal var uniActivity: Activity? = null
    internal val activityResultListeners = ArrayList<(Int, Int, Intent?) -> Unit>()

    fun getUniActivity(): Activity? = uniActivity

    fun onAppActivityResult(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        activityResultListeners.add(listener)
    }
}
