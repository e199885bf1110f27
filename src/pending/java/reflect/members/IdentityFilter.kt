/*
 * Returns its TypeAliasDescriptor argument unchanged, wherever a descriptor-to-descriptor function
 * is required.
 */
package reflect.members

import declarations.TypeAliasDescriptor
import kotlin.jvm.internal.Lambda

object IdentityFilter : Lambda<TypeAliasDescriptor>(1), (TypeAliasDescriptor) -> TypeAliasDescriptor {
    override fun invoke(
        p0: TypeAliasDescriptor
    ): TypeAliasDescriptor {
        return p0
    }
}
