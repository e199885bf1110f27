/*
 * One object plays one of two roles on the album screen, chosen by kind: the permission callback
 * or the tab configuration strategy. Each role casts owner and extra to the types it needs.
 * Calling the method of the other role throws IllegalStateException, so an instance may only be
 * registered where its kind fits.
 */
package androidx.camera.camera2.internal

import android.view.LayoutInflater
import android.widget.TextView
import album.AlbumBean
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.album.AlbumFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.permissionx.guolindev.callback.RequestCallback

/**
 * Merged callbacks; kind picks the role. 28: result of the album's read-permission request
 * (owner AlbumFragment, extra the permission). 29: tab setup of the album pager (owner
 * AlbumFragment, extra the album list).
 */
class n0_2(val owner: Any?, val extra: Any?, val kind: Int) : RequestCallback,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        when (kind) {
            // The granted and denied lists are ignored; the fragment gets only the permission
            // string held in extra.
            28 -> (owner as AlbumFragment).onPermissionResult(extra as String)
            else -> throw IllegalStateException("kind $kind is no permission callback")
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            29 -> {
                val fragment = owner as AlbumFragment
                // position indexes the album list directly, so the list needs an entry for every
                // tab the pager creates.
                val album = (extra as List<*>)[position] as AlbumBean
                val view = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.item_album_tab, tab.parent, false)
                view.findViewById<TextView>(R.id.title)!!.text = album.bucketName
                tab.customView = view
            }
            else -> throw IllegalStateException("kind $kind is no tab strategy")
        }
    }
}
