/*
 * A zero-argument lambda whose result depends on caseIndex. Case 0 reads the storage and the
 * descriptor and returns null. Any other index builds a case-0 MemberLookup over the same inputs
 * and wraps it in a LazyValue backed by the resolver's storage.
 */
package reflect.members

import cache.LazyValue
import cache.StorageManager
import descriptors.PropertyDescriptor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import oss.OssClientHolder
import resolve.ResolverComponents
import structure.JavaProperty

class MemberLookup(private val context: ResolverContext, private val field: JavaProperty, private val descriptor: Ref.ObjectRef<PropertyDescriptor>, private val caseIndex: Int) : Lambda<Any?>(0), () -> Any?  {
    override fun invoke(): Any? {
        when (this.caseIndex) {
            0 -> {
                // The casts throw ClassCastException when components is not ResolverComponents or
                // the storage is not an OssClientHolder.
                val storage = (context.resolver.components as ResolverComponents).storage
                // Throws when the ref is still unset, so case 0 needs the descriptor filled in
                // before it runs.
                val descriptor = descriptor.element!!

                // The configured evaluator yields no initializer constant for Java fields
                storage as OssClientHolder
                return null
            }
            else -> {
                // Example: a lookup with caseIndex 1 returns a LazyValue that runs the case-0
                // branch when it is evaluated.
                val storage = this.context.resolver.getStorage()
                val memberLookup = MemberLookup(context, this.field, this.descriptor, 0)
                return LazyValue(storage as StorageManager, memberLookup)
            }
        }
    }
}
