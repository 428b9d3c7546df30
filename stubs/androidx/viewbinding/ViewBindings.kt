/*
 * Stand-in for androidx.viewbinding.ViewBindings, which the committed binding classes call but the
 * served viewbinding 4.1.2 does not hold (it came with a later release that no registry here
 * serves). Looks a view up by id among the root's descendants, not the root itself.
 */
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }
}
