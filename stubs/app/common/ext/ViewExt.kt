// Stand-in for the app's common View extensions (not served): the time of a view's last
// accepted click, read and written by the click guards.
package common.ext

import android.view.View
import java.util.WeakHashMap

private val lastClickTimes = WeakHashMap<View, Long>()

var View.lastClickTime: Long
    get() = lastClickTimes[this] ?: 0L
    set(value) {
        lastClickTimes[this] = value
    }
