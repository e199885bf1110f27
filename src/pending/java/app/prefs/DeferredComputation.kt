/*
 * Bundles an owner, an argument and an integer kind into a Function0 so that one of many small
 * jobs can run later when invoke is called. invoke dispatches on kind: some branches compute a
 * value inline (a preferences lookup, a datastore file path, resolving a member by JVM signature,
 * annotation text, building descriptors), and others call computeQualifiers, computeList,
 * computeDefaultType or runAction, each of which checks kind again. Each kind needs the owner and
 * argument types that its branch casts to, or a ClassCastException is thrown. Kinds 2 and 3 run
 * side effects through runAction and return Unit.
 */
package app.prefs

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dorlevan.cam.receiver.GlobalReceiver
import java.io.File
import util.AppContextHolder

/**
 * A deferred computation whose work is chosen by [kind].
 */
class DeferredComputation(
    val owner: Any?,
    val argument: Any?,
    val kind: Int
) : Function0<Any?> {
    /**
     * Kind 10, negative kinds and kinds above 19 have no branch here, so they go to computeList's
     * else branch, which casts owner to ki.k_2.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val context = owner as android.content.Context
                val name = argument as String
                // Mode 0 is Context.MODE_PRIVATE, so the named preferences file is private to the
                // app.
                context.getSharedPreferences(name, 0)
            }
            1 -> {
                val context = owner as android.content.Context
                val delegate = argument as p1.b_2
                val name = delegate.a
                // Example: a name of "settings" gives a File at datastore/settings.preferences_pb
                // under the application's files directory. Only the File object is built, and
                // nothing is created on disk.
                val fileName = name + ".preferences_pb"
                val storeFile = context.applicationContext.filesDir
                File(storeFile, "datastore/$fileName")
            }
            // Kinds 2 and 3 both call runAction, which chooses the permission handler or the
            // broadcast handler by checking kind again. Both kinds return Unit, not a handler
            // result.
            2 -> {
                runAction()
                Unit
            }
            3 -> {
                runAction()
                Unit
            }
            4 -> {
                val function = owner as og.i0_2
                val container = function.i
                val name = argument as String
                val signature = function.v
                val members: Collection<*>
                val matches = ArrayList<Any?>()
                // The name "<init>" selects constructors, and every constructor of the container
                // is tested. Any other name tests only the members that container.h returns for
                // that name.
                if (name == "<init>") {
                    members = rf.d0_2.X(container.g() as Iterable<*>) as Collection<*>
                    for (member in members) {
                        val descriptor = member as ug.l_2
                        // A constructor for which C() holds and whose containing declaration
                        // passes vh.j_2.c gets its signature rebuilt. Its JVM signature must pass
                        // both text checks on "constructor-impl" and ")V", or require throws
                        // IllegalArgumentException that names the descriptor and the signature.
                        // Text derived from the containing class id is then appended to the result
                        // of v_2.E. All other members use the plain JVM signature.
                        val memberSignature = if (descriptor.C()) {
                            val containingDeclaration = descriptor.k()
                            if (vh.j_2.c(containingDeclaration)) {
                                val jvmSignature = og.c2_2.c(descriptor).a()
                                require(
                                    kotlin.text.r_2.n(jvmSignature, "constructor-impl", false) &&
                                        kotlin.text.r_2.f(jvmSignature, ")V", false)
                                ) { "Invalid signature of $descriptor: $jvmSignature" }
                                val withoutReturnType = kotlin.text.v_2.E("V", jvmSignature)
                                val classId = zh.c_2.f(descriptor.k())!!
                                withoutReturnType + rh.b_2.b(classId.c())
                            } else {
                                og.c2_2.c(descriptor).a()
                            }
                        } else {
                            og.c2_2.c(descriptor).a()
                        }
                        // A match needs exact string equality with the owner's signature. All
                        // equal members are collected so that duplicates can be caught below.
                        if (memberSignature == signature) {
                            matches.add(member)
                        }
                    }
                } else {
                    members = container.h(sh.f_2.e(name))
                    for (member in members) {
                        if (og.c2_2.c(member as ug.w_2).a() == signature) {
                            matches.add(member)
                        }
                    }
                }
                // Zero matches and several matches both throw og.v1_2, so only a list with a
                // single match reaches the return.
                if (matches.size != 1) {
                    val allMembers = rf.d0_2.E(members as Iterable<*>, "\n", null, null, og.b_2.Y, 30)
                    // Example: name "foo" in a container with no members gives "Function 'foo'
                    // (JVM signature: …) not resolved in <container>: no members found".
                    val message = "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                        (if (allMembers.length == 0) " no members found" else "\n" + allMembers)
                    throw og.v1_2(message)
                }
                rf.d0_2.Q(matches) as ug.w_2
            }
            5 -> {
                val annotationClass = owner as Class<*>
                val values = argument as Map<*, *>
                // The text starts with '@' and the annotation's canonical class name. The map
                // entries are then handed to rf.d0_2.D together with ", ", "(" and ")" and
                // og.b_2.j0.
                val builder = StringBuilder()
                builder.append('@')
                builder.append(annotationClass.canonicalName)
                rf.d0_2.D(values.entries as Iterable<*>, builder, ", ", "(", ")", og.b_2.j0, 48)
                builder.toString()
            }
            6 -> {
                val settings = owner as tg.f_2
                val factory = settings.b
                val module = settings.a
                val containingDeclaration = factory.invoke(module) as ug.m_2
                val storageManager = argument as ii.t_2
                // The descriptor is created with ABSTRACT modality and INTERFACE kind, and its
                // supertype collection is built from module.j().f(). Before it is returned, H0 is
                // called on it with a tg.a_2 made from the storage manager and the descriptor
                // itself.
                val classDescriptor = xg.n_2(
                    containingDeclaration,
                    tg.f_2.g,
                    ug.a0_2.ABSTRACT,
                    ug.h_2.INTERFACE,
                    rf.t_2.b(module.j().f()) as Collection<*>,
                    storageManager
                )
                classDescriptor.H0(tg.a_2(storageManager, classDescriptor), rf.h0_2.d, null)
                classDescriptor
            }
            7 -> {
                val builtIns = owner as tg.j_2
                val builtInsModule = builtIns.l()
                tg.q_2(builtInsModule, argument as ii.t_2, og.k0_2(6, builtIns))
            }
            // Kinds 8 and 11 share computeDefaultType, which checks kind again to decide how it
            // reads owner and argument.
            8 -> computeDefaultType()
            9 -> {
                val javaClass = owner as gh.j_2
                val declaration = argument as ug.g_2
                val context = javaClass.g0
                val components = context.d as fh.a_2
                // The constructor receives the components' fields a through w, except g. The new
                // components object goes into a new sc.e_2 with the old context's e_3 and i, so
                // the gh.j_2 returned for the declaration is not given the original components
                // instance.
                val copiedComponents = fh.a_2(
                    components.a,
                    components.b,
                    components.c,
                    components.d,
                    components.e,
                    components.f,
                    components.h,
                    components.i,
                    components.j,
                    components.k,
                    components.l,
                    components.m,
                    components.n,
                    components.o,
                    components.p,
                    components.q,
                    components.r,
                    components.s,
                    components.t,
                    components.u,
                    components.v,
                    components.w
                )
                val copiedContext = sc.e_2(copiedComponents, context.e_3 as fh.g_2, context.i as qf.g_2)
                gh.j_2(copiedContext, javaClass.k_3(), javaClass.Y, declaration)
            }
            11 -> computeDefaultType()
            // Kinds 12 and 13 share computeQualifiers.
            12 -> computeQualifiers()
            13 -> computeQualifiers()
            14 -> gh.r_2((owner as fh.d_2).a, argument as ah.z_2)
            // Kind 15 always yields null. Its casts still run first, so a wrong owner or argument
            // type throws ClassCastException.
            15 -> {
                val finder = ((owner as sc.e_2).d as fh.a_2).b
                val packageFqName = (argument as gh.w_2).o.w
                // no known class names are available for the package
                null
            }
            16 -> computeList()
            17 -> computeList()
            18 -> computeList()
            19 -> (owner as ki.h_2).a((argument as ji.b0_2).i.invoke() as mi.f_2)
            else -> computeList()
        }
    }

    /**
     * Both branches make the same q.b call with the context's v value and a set of annotations.
     * Kind 12 gets the annotations by calling p() on a ug.i_2 argument, and any other kind uses
     * the argument directly as vg.h_2.
     */
    fun computeQualifiers(): ch.a0_2? {
        return when (kind) {
            12 -> {
                val context = owner as sc.e_2
                val additionalAnnotations = (argument as ug.i_2).p()
                (context.d as fh.a_2).q.b((context.v as qf.g_2).value as ch.a0_2?, additionalAnnotations)
            }
            else -> {
                val context = owner as sc.e_2
                val additionalAnnotations = argument as vg.h_2
                (context.d as fh.a_2).q.b((context.v as qf.g_2).value as ch.a0_2?, additionalAnnotations)
            }
        }
    }

    /**
     * Kinds 16 and 17 both query the e member of an fi.m_2 reached through the owner. Kind 17 also
     * passes the result through rf.d0_2.X. Every other kind except 18 goes to the refining branch.
     */
    fun computeList(): List<*> {
        return when (kind) {
            16 -> {
                val components = (owner as fi.j0_2).a
                (components.d as fi.m_2).e.g(argument as nh.r0_2, components.e as ph.f_2)
            }
            17 -> {
                val descriptor = owner as hi.i_2
                rf.d0_2.X((descriptor.h0.d as fi.m_2).e.d(descriptor.s0, argument as nh.u_2) as Iterable<*>)
            }
            18 -> {
                (argument as ji.j_2).l()
                // the refining receiver is always null here, so refining the types fails
                throw NullPointerException()
            }
            else -> {
                // If the supertypes value is null, rf.f0_2.d is used in its place. Each type is
                // cast to ji.n1 and passed through O0 with the refiner. The output has one entry
                // per input type, in input order.
                val supertypes = (owner as ki.k_2).e.value as List<*>?
                val types = (supertypes ?: rf.f0_2.d) as Iterable<*>
                val refiner = argument as ki.h_2
                val refined = ArrayList<Any?>(rf.v_2.j(types, 10))
                for (type in types) {
                    refined.add((type as ji.n1).O0(refiner))
                }
                refined
            }
        }
    }

    /**
     * Kind 8 builds the type from the module of the owner's b() and the storage-manager argument.
     * Any other kind, such as 11, looks the type up through the context's i().j() chain using the
     * argument's a.
     */
    fun computeDefaultType(): ji.d0_2 {
        return when (kind) {
            8 -> {
                val factory = owner as tg.q_2
                val module = factory.b().a
                eg.h_2.t(module, tg.f_2.h, ga.b_2(argument as ii.t_2, factory.b().a)).o()
            }
            else -> (owner as sc.e_2).i().j().j((argument as dh.b_2).a).o()
        }
    }

    /**
     * Kind 2 expects an nc.h_2 and a map from permission name to granted flag. Because of generic
     * erasure, the map cast does not check keys or values until they are read. Every other kind is
     * treated as a broadcast.
     */
    fun runAction() {
        when (kind) {
            2 -> {
                val helper = owner as nc.h_2
                val result = argument as Map<String, Boolean>
                permission_Result(helper, result)
            }
            else -> buy_Channel(owner as GlobalReceiver, argument as Intent)
        }
    }

    private fun buy_Channel(receiver: GlobalReceiver, intent: Intent) {
        val action = GlobalReceiver.alarmTaskAction
        if (action == intent.action) {
            // Unlike the permission broadcast, this path does not check whether exact alarms are
            // allowed before calling handleRequest.
            val id = intent.getIntExtra("requestId", -1)
            (AlarmScheduler.lazyInstance.value as AlarmScheduler).handleRequest(id)
        } else if ("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED" == intent.action) {
            // AlarmManager 会在权限授权状态发生变化时，向 App 发送此广播
            val context = AppContextHolder.getContext()
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val canScheduleExactAlarms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                alarmMgr.canScheduleExactAlarms()
            } else {
                // Android 12 之前，默认都有权限
                true
            }
            if (canScheduleExactAlarms) {
                // 权限被授予，通知调度器
                val scheduler = AlarmScheduler.lazyInstance.value as AlarmScheduler
                // Two fixed request ids go to the scheduler, in this order, each time the
                // permission broadcast finds exact alarms allowed.
                scheduler.handleRequest(999)
                scheduler.handleRequest(4)
            }
        }
    }

    /**
     * Nothing happens unless helper.n() is true. g is cleared and then rebuilt from this result,
     * and h and i are updated in the same pass. Each read of helper.e or helper.i throws
     * UninitializedPropertyAccessException when it is null.
     */
    private fun permission_Result(helper: nc.h_2, result: Map<String, Boolean>) {
        if (helper.n()) {
            val permissionBundle = helper.e
                ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
            permissionBundle.g.clear()
            val toRationale = mutableListOf<String>()
            val toSettings = mutableListOf<String>()

            // Granted keys go into g and are removed from h and i. Denied keys with a rationale go
            // into h. All other denied keys go into i and are removed from h. Example: {A=true,
            // B=false}, where B has a rationale, leaves A in g and B in h.
            for ((key, granted) in result) {
                if (granted) {
                    val permissionBundle2 = helper.e
                        ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                    permissionBundle2.g.add(key)
                    val permissionBundle3 = helper.e
                        ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                    permissionBundle3.h.remove(key)
                    val permissionBundle4 = helper.e
                        ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                    permissionBundle4.i.remove(key)
                } else if (helper.shouldShowRequestPermissionRationale(key)) {
                    toRationale.add(key)
                    val permissionBundle2 = helper.e
                        ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                    permissionBundle2.h.add(key)
                } else {
                    toSettings.add(key)
                    val permissionBundle2 = helper.e
                        ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                    permissionBundle2.i.add(key)
                    val permissionBundle3 = helper.e
                        ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                    permissionBundle3.h.remove(key)
                }
            }

            // Keys still in h or i are checked again with a7.b_2.m0 against the helper's context.
            // Each key that passes is removed from h and added to g, so g can hold keys that were
            // not granted in this result.
            val checkList = mutableListOf<String>()
            val permissionBundle5 = helper.e
                ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
            checkList.addAll(permissionBundle5.h)
            val permissionBundle6 = helper.e
                ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
            checkList.addAll(permissionBundle6.i)

            for (key2 in checkList) {
                if (a7.b_2.m0(helper.requireContext(), key2)) {
                    val permissionBundle7 = helper.e
                        ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                    permissionBundle7.h.remove(key2)
                    val permissionBundle8 = helper.e
                        ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                    permissionBundle8.g.add(key2)
                }
            }

            val permissionBundle7 = helper.e
                ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
            val grantedSize = permissionBundle7.g.size
            val permissionBundle8 = helper.e
                ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
            // The size of g is compared with the size of d, but both outcomes call task.a() once.
            if (grantedSize == permissionBundle8.d.size) {
                val task = helper.i
                    ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
                task.a()
            } else {
                helper.e
                    ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
                val task = helper.i
                    ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
                task.a()
                helper.e
                    ?: throw UninitializedPropertyAccessException("lateinit property pb has not been initialized")
            }
        }
    }
}
