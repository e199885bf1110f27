/*
 * Wraps FragmentRouterBinding.inflate as a three-argument function object, so it can be passed
 * wherever an (inflater, parent, attach) function is expected.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import app.viewbinding.FragmentRouterBinding

object InflateRouterBinding : (LayoutInflater, ViewGroup?, Boolean) -> FragmentRouterBinding {
    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean

    ): FragmentRouterBinding {
        return FragmentRouterBinding.inflate(p0, p1, p2)
    }
}
