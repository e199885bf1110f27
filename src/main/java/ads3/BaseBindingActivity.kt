/*
 * Base activity that inflates a view binding with the constructor's inflate function, draws the
 * window behind a transparent status bar and shows the binding's root. onCreate runs in a fixed
 * order: super.onCreate, inflate, drop any leftover LoadingDialog, window flags, optional top-view
 * margin, navigation bar color, then setContentView. Subclasses steer it through getTopView and
 * getNavBarColor.
 */
package ads3

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.core2.CoreActivity
import app.dialog.LoadingDialog

abstract class BaseBindingActivity<VB : ViewBinding>(
    private val inflate: (inflater: LayoutInflater) -> VB
) : CoreActivity() {

    /**
     * The getter is named requireBinding for Java callers; reading it before onCreate assigns it
     * throws UninitializedPropertyAccessException.
     */
    @get:JvmName("requireBinding")
    lateinit var binding: VB
    private val tagLazy = lazy { javaClass.simpleName }
    private val tag by tagLazy

    /** The binding as the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> getBinding(): T = binding as T

    open fun getTopView() : View? {
        return null
    }

    open fun getNavBarColor() : Int {
        return Color.WHITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading tag only forces the lazy simple-name lookup; the value is discarded, as in every
        // lifecycle override below.
        tag
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        // Fragments restored by super.onCreate may include a LoadingDialog; only the first one
        // found is removed.
        val loadingDialog = supportFragmentManager.fragments.firstOrNull { it is LoadingDialog }
        if (loadingDialog != null) {
            supportFragmentManager.beginTransaction().remove(loadingDialog).commit()
        }
        // Lay the content out behind a transparent status bar.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        window.statusBarColor = Color.TRANSPARENT

        // Set the top view's top margin; any failure here is ignored.
        getTopView()?.let { view ->
            runCatching {
                // The cast throws if the layout params are missing or not margin params;
                // runCatching drops the error and the margin stays as it was.
                val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.topMargin = com.bumptech.glide.f_2.N()
            }
        }

        window.navigationBarColor = getNavBarColor()
        setContentView(binding.root)
    }

    override fun onResume() {
        tag
        super.onResume()
    }

    final override fun onNewIntent(intent: Intent?) {
        tag
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        tag
        super.onDestroy()
    }

    final override fun onPause() {
        tag
        super.onPause()
    }

    final override fun onStart() {
        tag
        super.onStart()
    }
}
