/*
 * Builds a FragmentAnimalBinding by inflating the animal fragment layout, adding it to the parent
 * when asked, and looking up each required view by id in a fixed order. The lookups are nested, so
 * each one runs only after every earlier one found its view. The first id that yields null is
 * stored in missingId, the nesting unwinds, and the method ends by throwing NullPointerException
 * with that id's resource name. When every view is found, the typed views go to the binding
 * constructor, so callers never receive a partly filled binding.
 */
package animal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.FragmentAnimalBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView
import com.dorlevan.cam.widget.CornerClipImageView
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView

/**
 * The inflate function of FragmentAnimalBinding: inflater, parent and attach flag, as
 * AnimalFragment's base class takes it.
 */
object AnimalBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentAnimalBinding {
    override fun invoke(inflaterArg: LayoutInflater, parentArg: ViewGroup?, attachArg: Boolean): FragmentAnimalBinding {
        // Only the parent may be null.
        val inflater = inflaterArg
        val parent = parentArg
        val attachToParent = attachArg
        // Inflating with attachToRoot false returns the layout's own root view rather than the
        // parent, which the lookups and the final root cast need; attaching is done separately
        // just below.
        val root = inflater.inflate(R.layout.fragment_animal, parent, false)
        if (attachToParent) {
            // Throws NullPointerException when attachArg is true but no parent was given; with
            // attachArg false a null parent is never touched.
            parent!!.addView(root)
        }
        // Left unassigned on purpose: every path through the nesting either returns or assigns it
        // exactly once, so it can be read after the nesting.
        var missingId: Int
        // Every lookup starts from the inflated root. The nullable cast lets a missing view
        // through as null, but a view with this id of a different class throws ClassCastException
        // instead of reaching the missing-view error.
        val rootContainer = h_2.findViewInChildren(root, R.id.rootContainer) as FrameLayout?
        if (rootContainer == null) {
            // Example: if rootContainer is absent, no other lookup runs, and the error names
            // rootContainer even when later views are absent too.
            missingId = R.id.rootContainer
        } else {
            // The views root, blur, ic_add_sub, main, panel, select and tools must exist for the
            // binding to be built, even though none of them is passed to FragmentAnimalBinding.
            val rootLayout = h_2.findViewInChildren(root, R.id.root) as ConstraintLayout?
            if (rootLayout == null) {
                missingId = R.id.root
            } else {
                // The lookup order is also the reporting order: if both animal and tools are
                // missing, only animal is named, so reordering lookups changes which id the error
                // reports.
                val animal = h_2.findViewInChildren(root, R.id.animal) as AppCompatImageView?
                if (animal == null) {
                    missingId = R.id.animal
                } else {
                    // The layout must declare bitmap as a CornerClipImageView; a plain ImageView
                    // with this id fails the cast.
                    val bitmap = h_2.findViewInChildren(root, R.id.bitmap) as CornerClipImageView?
                    if (bitmap == null) {
                        missingId = R.id.bitmap
                    } else {
                        val blur = h_2.findViewInChildren(root, R.id.blur) as ImageView?
                        if (blur == null) {
                            missingId = R.id.blur
                        } else {
                            val icAddSub = h_2.findViewInChildren(root, R.id.ic_add_sub) as ImageView?
                            if (icAddSub == null) {
                                missingId = R.id.ic_add_sub
                            } else {
                                // ic_blow, ic_bowl_add_sub and ic_mouth are accepted as any
                                // ImageView, whatever subclass the layout uses.
                                val icBlow = h_2.findViewInChildren(root, R.id.ic_blow) as ImageView?
                                if (icBlow == null) {
                                    missingId = R.id.ic_blow
                                } else {
                                    val icBowlAddSub = h_2.findViewInChildren(root, R.id.ic_bowl_add_sub) as ImageView?
                                    if (icBowlAddSub == null) {
                                        missingId = R.id.ic_bowl_add_sub
                                    } else {
                                        val icMouth = h_2.findViewInChildren(root, R.id.ic_mouth) as ImageView?
                                        if (icMouth == null) {
                                            missingId = R.id.ic_mouth
                                        } else {
                                            val ivVipEdit = h_2.findViewInChildren(root, R.id.iv_vip_edit) as AppCompatImageView?
                                            if (ivVipEdit == null) {
                                                missingId = R.id.iv_vip_edit
                                            } else {
                                                val main = h_2.findViewInChildren(root, R.id.main) as ImageView?
                                                if (main == null) {
                                                    missingId = R.id.main
                                                } else {
                                                    // panel, like tools, must be a LinearLayoutCompat
                                                    // and not a plain LinearLayout.
                                                    val panel = h_2.findViewInChildren(root, R.id.panel) as LinearLayoutCompat?
                                                    if (panel == null) {
                                                        missingId = R.id.panel
                                                    } else {
                                                        val select = h_2.findViewInChildren(root, R.id.select) as ConstraintLayout?
                                                        if (select == null) {
                                                            missingId = R.id.select
                                                        } else {
                                                            // selectContainer is the view AnimalActionLambda
                                                            // snapshots through its drawing cache when saving,
                                                            // so it must be a ConstraintLayout.
                                                            val selectContainer = h_2.findViewInChildren(root, R.id.selectContainer) as ConstraintLayout?
                                                            if (selectContainer == null) {
                                                                missingId = R.id.selectContainer
                                                            } else {
                                                                val tools = h_2.findViewInChildren(root, R.id.tools) as LinearLayoutCompat?
                                                                if (tools == null) {
                                                                    missingId = R.id.tools
                                                                } else {
                                                                    val tvItemEyes = h_2.findViewInChildren(root, R.id.tv_item_eyes) as TextView?
                                                                    if (tvItemEyes == null) {
                                                                        missingId = R.id.tv_item_eyes
                                                                    } else {
                                                                        val tvItemFace = h_2.findViewInChildren(root, R.id.tv_item_face) as TextView?
                                                                        if (tvItemFace == null) {
                                                                            missingId = R.id.tv_item_face
                                                                        } else {
                                                                            // tv_item_eyes and tv_item_face pass as any
                                                                            // TextView, but tv_item_lips must be a
                                                                            // YouSheBiaoTiHeiTextView, so changing the lips
                                                                            // view's class in the layout alone breaks inflation
                                                                            // with ClassCastException.
                                                                            val tvItemLips = h_2.findViewInChildren(root, R.id.tv_item_lips) as YouSheBiaoTiHeiTextView?
                                                                            if (tvItemLips == null) {
                                                                                missingId = R.id.tv_item_lips
                                                                            } else {
                                                                                // tv_title must be declared as an
                                                                                // AppCompatRobotoMediumTextView for this cast to
                                                                                // succeed.
                                                                                val tvTitle = h_2.findViewInChildren(root, R.id.tv_title) as AppCompatRobotoMediumTextView?
                                                                                if (tvTitle == null) {
                                                                                    missingId = R.id.tv_title
                                                                                } else {
                                                                                    val tvDesc = h_2.findViewInChildren(root, R.id.tvDesc) as AppCompatTextView?
                                                                                    if (tvDesc == null) {
                                                                                        missingId = R.id.tvDesc
                                                                                    } else {
                                                                                        val tvItemHead = h_2.findViewInChildren(root, R.id.tvItemHead) as AppCompatTextView?
                                                                                        if (tvItemHead == null) {
                                                                                            missingId = R.id.tvItemHead
                                                                                        } else {
                                                                                            // Renaming any of these ids in the layout without
                                                                                            // updating its lookup here makes every inflation of
                                                                                            // this fragment fail with the error at the end.
                                                                                            val versionText = h_2.findViewInChildren(root, R.id.versionText) as TextView?
                                                                                            if (versionText == null) {
                                                                                                missingId = R.id.versionText
                                                                                            } else {
                                                                                                val versionTitleText = h_2.findViewInChildren(root, R.id.versionTitleText) as AppCompatTextView?
                                                                                                if (versionTitleText == null) {
                                                                                                    // Reaching the else branch below means all 23
                                                                                                    // lookups found their views.
                                                                                                    missingId = R.id.versionTitleText
                                                                                                } else {
                                                                                                    // The inflated root must itself be a
                                                                                                    // ConstraintLayout, or this cast throws. The
                                                                                                    // arguments are positional, so their order must
                                                                                                    // follow the FragmentAnimalBinding constructor exactly.
                                                                                                    return FragmentAnimalBinding(root as ConstraintLayout, rootContainer, animal, bitmap, icBlow, icBowlAddSub, icMouth, ivVipEdit, panel, selectContainer, tvItemEyes, tvItemFace, tvItemLips, tvDesc, tvItemHead, versionText, versionTitleText)
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so a missing tools view yields
        // a name ending in id/tools.
        val resourceName = root.resources.getResourceName(missingId)
        // A layout edit that drops a required id therefore surfaces as a crash at inflation, not
        // as a null field found later.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
