/*
 * A member scope that always answers empty: every name set is empty and every lookup returns null
 * or an empty list.
 */
package reflect.members

import names.Name
import structure.JavaFunction
import structure.JavaNestedClass
import structure.JavaProperty

/**
 * One shared instance serves every caller.
 */
object EmptyMemberScope : MemberScopeBase {
    override val functionNames: Set<Name>
        get() = emptySet()

    override fun findFunctions(name: Name): Collection<JavaFunction> {
        return emptyList()
    }

    override fun findProperty(name: Name): JavaProperty? {
        return null
    }

    override fun findNestedClass(name: Name): JavaNestedClass? {
        return null
    }

    override val classNames: Set<Name>
        get() = emptySet()

    override val propertyNames: Set<Name>
        get() = emptySet()
}
