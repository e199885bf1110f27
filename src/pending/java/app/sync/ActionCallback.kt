/*
 * Dispatches one-argument callbacks by kind, casting target to the receiver type each branch
 * needs. invoke is the entry point, and onClick handles the view kinds 6-8 and 11-21. Besides
 * clicks, invoke handles failure cleanup for a store target, copies fields into builders and
 * builds a media data-source builder. It also runs reflection predicates that decide which methods
 * or members to keep, and looks up the map entry that best matches a class name. Kind 4 returns a
 * builder, kinds 23-28 and the else branch return computed values, and the remaining kinds return
 * Unit.
 */
package app.sync

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.k1_2
import ch.q0_2
import com.dorlevan.cam.R
import com.dorlevan.cam.fragment.baby.BabyResultFragment
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment
import com.dorlevan.cam.fragment.edit.EditFragment
import com.dorlevan.cam.fragment.guide.InstructionFragment
import com.dorlevan.cam.fragment.save.SaveVideoFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.ui.WebViewActivity
import com.dorlevan.cam.ui.subscribe.cover.SubToast1Layout
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy230427
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy03
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature01
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature02
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewNature103
import app.constellation.ConstellationDialogFragment
import app.constellation.ResultCaptureCoroutine
import constellation.UpdateFirstConstellationJob
import constellation.UpdateSecondConstellationJob
import app.viewbinding.FragmentCslResultBinding
import app.dialog.MessageDialog
import app.discover.DiscoverFragment
import album.PictureBean
import album.PictureGroupAdapter
import analytics.EventLogger
import cache.VideoCache
import cartoon.ApplyListJob
import cartoon.CartoonViewModel
import cartoon.FuncLauncher
import cartoon.SelectTemplateJob
import edit.EditEventParams
import media.DataSourceFactories
import views.ViewExt
import java.lang.reflect.Method
import java.util.Arrays
import java.util.LinkedHashMap
import xg.s0_2

/**
 * Single-argument callbacks; [kind] selects the behaviour and [target] is the captured receiver.
 */
class ActionCallback(
    val kind: Int,
    val target: Any?
) : eg.j_2(1), Function1<Any?, Any?> {

    /**
     * Handles the click callbacks.
     */
    fun onClick(view: View) {
        // Any kind not listed here, including 21, casts target to SubscribeViewNature103.
        when (kind) {
            6 -> {
                val babyResultFragment = target as BabyResultFragment
                babyResultFragment.requireActivity().finish()
            }
            7 -> {
                val constellationDialogFragment = target as ConstellationDialogFragment
                val findSnapView: View? = constellationDialogFragment.snapHelper.findSnapView((constellationDialogFragment.getBinding().recyclerView as RecyclerView).layoutManager)
                val findViewById: TextView? = if (findSnapView != null) findSnapView.findViewById<TextView>(R.id.tvItem) else null
                // A missing snapped item or tvItem view makes this the string "null", which is
                // still passed on.
                val str3: String = findViewById?.text.toString()
                // Mode 1 passes the label to UpdateFirstConstellationJob and mode 2 to
                // UpdateSecondConstellationJob. Any other mode only dismisses.
                val f_22 = constellationDialogFragment.getViewModel().mode
                if (f_22 == 1) {
                    val h0 = constellationDialogFragment.getViewModel()
                    a7.b_2.u0(u4.b_2.j(h0), null, 0, UpdateFirstConstellationJob(h0, str3, null), 3)
                } else if (f_22 == 2) {
                    val h0 = constellationDialogFragment.getViewModel()
                    a7.b_2.u0(u4.b_2.j(h0), null, 0, UpdateSecondConstellationJob(h0, str3, null), 3)
                }
                constellationDialogFragment.dismiss()
            }
            8 -> {
                EventLogger.log("c000_save", null)
                val constellationResultFragment = target as ConstellationResultFragment
                val q0 = constellationResultFragment.binding!! as FragmentCslResultBinding
                val scrollView = q0.scrollView
                // Let the scroll view wrap its whole content before the result is captured
                val layoutParams = scrollView.layoutParams as FrameLayout.LayoutParams
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Reassigning layoutParams makes the
                // view apply it.
                layoutParams.height = -2
                scrollView.layoutParams = layoutParams
                val q02 = constellationResultFragment.binding!! as FragmentCslResultBinding
                val v_cover = q02.vTextCover
                // The resize and the hide both happen before the capture job is started.
                ViewExt.hide(v_cover)
                a7.b_2.u0(androidx.camera.core.f_2.C(constellationResultFragment), null, 0, ResultCaptureCoroutine(constellationResultFragment, null), 3)
            }
            11 -> {
                ((target as InstructionFragment).navController.value as a2.g0_2).k()
            }
            12 -> {
                (target as SaveVideoFragment).requireActivity().finish()
            }
            13 -> {
                (target as WebViewActivity).finish()
            }
            14 -> {
                (target as MessageDialog).dismiss()
            }
            15 -> {
                val subToast1Layout = target as SubToast1Layout
                subToast1Layout.toast?.cancel()
            }
            16 -> {
                val subscribeViewBuy230427 = target as SubscribeViewBuy230427
                SubscribeViewBuy230427.currentSku(subscribeViewBuy230427)
                val extractSku1 = SubscribeViewBuy230427.currentSku(subscribeViewBuy230427)
                // An empty id becomes null and starts nothing. isPurchasing keeps a second tap
                // from starting another purchase while one runs.
                val valueOf = if (extractSku1.length > 0) extractSku1 else null
                if (valueOf != null && !subscribeViewBuy230427.subscribe.isPurchasing()) {
                    subscribeViewBuy230427.subscribe.purchase(valueOf, false, true)
                }
            }
            17 -> {
                val subscribeViewIHandy02 = target as SubscribeViewIHandy02
                SubscribeViewIHandy02.currentSku(subscribeViewIHandy02)
                val extractSku12 = SubscribeViewIHandy02.currentSku(subscribeViewIHandy02)
                val valueOf2 = if (extractSku12.length > 0) extractSku12 else null
                if (valueOf2 != null && !subscribeViewIHandy02.subscribe.isPurchasing()) {
                    subscribeViewIHandy02.subscribe.purchase(valueOf2, false, true)
                }
            }
            18 -> {
                val subscribeViewIHandy03 = target as SubscribeViewIHandy03
                val extractSku13 = SubscribeViewIHandy03.currentSku(subscribeViewIHandy03)
                val str5 = if (extractSku13.length > 0) extractSku13 else null
                if (str5 != null && !subscribeViewIHandy03.subscribe.isPurchasing()) {
                    subscribeViewIHandy03.subscribe.purchase(str5, false, true)
                }
            }
            19 -> {
                val subscribeViewNature01 = target as SubscribeViewNature01
                val selectedSku2 = subscribeViewNature01.selectedSku
                // selectedSku may be null, so both null and "" are rejected before purchasing.
                val str6 = if (!selectedSku2.isNullOrEmpty()) selectedSku2 else null
                if (str6 != null && !subscribeViewNature01.subscribe.isPurchasing()) {
                    subscribeViewNature01.subscribe.purchase(str6, false, false)
                }
            }
            20 -> {
                val subscribeViewNature02 = target as SubscribeViewNature02
                val selectedSku3 = subscribeViewNature02.selectedSku
                val str7 = if (!selectedSku3.isNullOrEmpty()) selectedSku3 else null
                if (str7 != null && !subscribeViewNature02.subscribe.isPurchasing()) {
                    subscribeViewNature02.subscribe.purchase(str7, false, false)
                }
            }
            else -> {
                val subscribeViewNature103 = target as SubscribeViewNature103
                val selectedSku4 = subscribeViewNature103.selectedSku
                val str8 = if (!selectedSku4.isNullOrEmpty()) selectedSku4 else null
                if (str8 != null && !subscribeViewNature103.subscribe.isPurchasing()) {
                    subscribeViewNature103.subscribe.purchase(str8, false, false)
                }
            }
        }
    }

    /**
     * The meaning of p1 and of the result differ per kind. Kind 4 returns a builder; 23 returns a
     * looked-up value; 24, 25 and the else branch return Booleans; 26-28 return a value or null;
     * all other kinds return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // A non-null throwable is wrapped in j_2 and passed to store.g.j. In either case the
            // store's absolute file path is then removed from l0_2.c().
            0 -> {
                val throwable = p1 as Throwable?
                val store = target as l0_2
                if (throwable != null) {
                    store.g.j(j_2(throwable))
                }
                // This removal runs even when throwable is null, and is done while holding the
                // l0_2.j monitor.
                synchronized(l0_2.j) { l0_2.c().remove(store.e().absolutePath) }
                return Unit
            }
            1 -> {
                // The builder passed in is mutated in place: three fields are copied from target,
                // and Unit is returned rather than the builder.
                val builder = p1 as h3.d_2
                val source = target as q4.o_2
                builder.e = source.w as e.z_2
                builder.f = source.v as q4.m_2
                builder.i = source.x as uc.a_2
                return Unit
            }
            // Ignores p1 and only sets the target's g0 flag to true.
            2 -> {
                (target as k3.h_2).g0 = true
                return Unit
            }
            3 -> {
                val it = p1 as List<*>
                val cartoonViewModel = target as CartoonViewModel
                // ApplyListJob receives the view model and the list, and invoke returns without
                // waiting for it.
                a7.b_2.u0(u4.b_2.j(cartoonViewModel), null, 0, ApplyListJob(cartoonViewModel, it, null), 3)
                return Unit
            }
            4 -> {
                // Only this kind returns a new object: a v7.e_2 with a set to
                // VideoCache.getCache(context) and c set to the result of
                // DataSourceFactories.upstream for the same context.
                val context = p1 as Context
                val builder = v7.e_2()
                builder.a = VideoCache.getCache(context)
                builder.c = DataSourceFactories.upstream.invoke(context) as u7.k_2
                return builder
            }
            5 -> {
                val pictureBean = p1 as PictureBean
                val pictureGroupAdapter = target as PictureGroupAdapter
                // Only forwards the clicked picture to the adapter's onItemClick.
                pictureGroupAdapter.onItemClick.invoke(pictureBean)
                return Unit
            }
            6, 7, 8 -> {
                onClick(p1 as View)
                return Unit
            }
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 -> {
                onClick(p1 as View)
                return Unit
            }
            9 -> {
                val baseAction = p1 as BaseAction
                // The event is logged before the launch, and the same "function" source string is
                // passed to FuncLauncher.start.
                k1_2.b0(baseAction, "c000_home_function", "function")
                val discoverFragment = target as DiscoverFragment
                val context = discoverFragment.requireContext()
                FuncLauncher.start(context, baseAction, "function")
                return Unit
            }
            10 -> {
                // Any Number is truncated to Int, so 2.7 becomes 2.
                val i = (p1 as Number).toInt()
                val editFragment = target as EditFragment
                // Only positive indices are logged. For example, i = 3 is logged, while 0 and
                // negatives are not.
                if (i > 0) {
                    EventLogger.log("c000_template", EditEventParams(i, editFragment, 1))
                }
                val h02 = editFragment.getViewModel()
                // SelectTemplateJob gets the index whether or not it was logged, including 0.
                a7.b_2.u0(u4.b_2.j(h02), null, 0, SelectTemplateJob(i, h02, null), 3)
                return Unit
            }
            // Runs the target as a no-argument function and drops p1.
            22 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            23 -> {
                // p1 must be a ug.b0_2. The result is whatever module.j().h returns for the
                // target's v().
                val module = p1 as ug.b0_2
                return module.j().h((target as rg.l_2).v())
            }
            24 -> {
                val method = p1 as Method
                // Acts as a predicate on a java.lang.reflect.Method. Synthetic methods always
                // return false. When the target's g() is false, every other method returns true.
                // When g() is true, a no-argument values() and a valueOf taking exactly one String
                // return false. So valueOf(String) is excluded, while valueOf(int) or values(int)
                // are kept.
                var include = false
                if (!method.isSynthetic) {
                    if ((target as ah.p_2).g()) {
                        // Skips the compiler-generated enum members values() and valueOf(String)
                        val name = method.name
                        val isEnumMember = if (name == "values") {
                            method.parameterTypes.isEmpty()
                        } else if (name == "valueOf") {
                            // Arrays.equals compares element by element, so this matches exactly
                            // one parameter whose type is String.
                            Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                        } else {
                            false
                        }
                        if (!isEnumMember) {
                            include = true
                        }
                    } else {
                        include = true
                    }
                }
                return include
            }
            25 -> {
                // Ignores p1. It returns whether q0_2.j has a key equal to the value derived from
                // target.
                return q0_2.j.containsKey(androidx.camera.core.f_2.o(target as s0_2))
            }
            26 -> {
                // An entry of the target's map b qualifies when its key equals className. It also
                // qualifies when className.d() is false and the key equals className.e().
                // Qualifying entries are copied in map3's iteration order. When none qualify, null
                // is returned.
                val className = p1 as sh.c_2
                val map3: Map<*, *> = (target as ch.h0_2).b
                val linkedHashMap = LinkedHashMap<Any?, Any?>()
                for (next in map3.entries) {
                    val key = next.key as sh.c_2
                    val z = if (className != key) {
                        (if (className.d()) null else className.e()) == key
                    } else {
                        true
                    }
                    if (z) {
                        linkedHashMap.put(next.key, next.value)
                    }
                }
                // An empty result collapses to null here, which leads straight to the final return
                // null.
                val linkedHashMap2 = if (linkedHashMap.isEmpty()) null else linkedHashMap
                if (linkedHashMap2 != null) {
                    // Picks the entry whose key leaves the shortest remainder of the name
                    val iterator = linkedHashMap2.entries.iterator()
                    var accumulator: MutableMap.MutableEntry<Any?, Any?>? = null
                    if (iterator.hasNext()) {
                        accumulator = iterator.next()
                        // With a single candidate, its value is returned without calling P0. With
                        // several, the strict > keeps the earlier entry on equal lengths, so
                        // map3's iteration order breaks ties.
                        if (iterator.hasNext()) {
                            var l = a7.b_2.P0(accumulator.key as sh.c_2, className).b().length
                            do {
                                val next2 = iterator.next()
                                val l2 = a7.b_2.P0(next2.key as sh.c_2, className).b().length
                                if (l > l2) {
                                    accumulator = next2
                                    l = l2
                                }
                            } while (iterator.hasNext())
                        }
                    }
                    if (accumulator != null) {
                        return accumulator.value
                    }
                }
                return null
            }
            27 -> {
                val annotation = p1 as jh.a_2
                val components = target as fh.c_2
                // Forwards the annotation together with components.d and components.i, and returns
                // that call's result.
                return dh.c_2.b(components.d, annotation, components.i)
            }
            28 -> {
                // A type parameter with no index in resolver.v yields null.
                val typeParameter = p1 as ah.d0_2
                val resolver = target as fh.e_2
                val index = resolver.v.get(typeParameter) as Int?
                if (index != null) {
                    val outerContext = resolver.d
                    val childContext = sc.e_2(outerContext.d as fh.a_2, resolver, outerContext.i as qf.g_2)
                    val owner = resolver.e
                    // The position passed on is resolver.i plus the parameter's index; for
                    // example, i = 2 and index 1 give 3. The child context is built from the outer
                    // context's d and i fields and the resolver itself.
                    return gh.j0_2(z9.h_2.n(childContext, owner.p()), typeParameter, resolver.i + index, owner)
                }
                return null
            }

            else -> {
                // Reached by any kind outside 0-28. A member that fails the target's b predicate
                // returns false. A member that passes returns true unless it is declared on an
                // interface and has one of the Object method shapes checked below.
                val member = p1 as ah.y_2
                if ((target as gh.a_2).b.invoke(member) as Boolean) {
                    val declaringClass = (member.a() as Method).declaringClass
                    // Interface members that only redeclare toString(), hashCode() or equals(Object) are left out
                    val isObjectMember = if (ah.p_2(declaringClass).a.isInterface) {
                        when (member.b().b()) {
                            "toString", "hashCode" -> (member.f() as ArrayList<*>).isEmpty()
                            "equals" -> {
                                // equals matches only when the parameter taken from f() has a
                                // jh.i_2 type whose classifier is a jh.g_2 named java.lang.Object.
                                // A missing parameter, any other type or any other class keeps the
                                // member.
                                val parameter = rf.d0_2.S(member.f()) as ah.e0_2?
                                val type = parameter?.a
                                val classifierType = if (type is jh.i_2) type else null
                                if (classifierType == null) {
                                    false
                                } else {
                                    val classifier = (classifierType as ah.r_2).b
                                    if (classifier is jh.g_2) {
                                        val fqName = (classifier as ah.p_2).b()
                                        fqName != null && fqName.b() == "java.lang.Object"
                                    } else {
                                        false
                                    }
                                }
                            }
                            else -> false
                        }
                    } else {
                        false
                    }
                    // true keeps the member; false drops it.
                    return !isObjectMember
                }
                return false
            }
        }
    }


}
