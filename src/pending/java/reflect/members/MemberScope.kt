/*
 * Indexes a ClassInfo's members by name once, at construction. Functions are kept when
 * functionMapper accepts them, and properties and nested classes when memberFilter does. Lookups
 * read those maps. functionNames and propertyNames are recomputed from jClass on each access,
 * while classNames returns the map's keys.
 */
package reflect.members

import app.sync.ActionCallback
import model.ClassInfo
import names.Name
import structure.JavaFunction
import structure.JavaNestedClass
import structure.JavaProperty

class MemberScope(
    private val jClass: ClassInfo,
    private val memberFilter: (Any?) -> Boolean
) : MemberScopeBase {
    private val propertiesByName: Map<Name, JavaProperty>
    private val functionsByName: Map<Name, List<JavaFunction>>
    // Predicate selecting which functions are indexed
    private val functionMapper = ActionCallback(29, this)
    private val nestedClassesByName: Map<Name, JavaNestedClass>

    /**
     * Property initializers and init blocks run in declaration order, so functionMapper is already
     * assigned when this block runs.
     */
    init {
        // groupBy keeps overloads that share a name together in one list, in source order.
        functionsByName = jClass.functions.asSequence()
            .filter { function -> functionMapper.invoke(function) as Boolean }
            .groupBy { it.name }
        // With duplicate names, associateBy keeps the last member.
        propertiesByName = jClass.properties.asSequence()
            .filter(memberFilter)
            .associateBy { it.name }

        nestedClassesByName = jClass.nestedClasses
            .filter(memberFilter)
            .associateBy { it.name }
    }

    /**
     * A LinkedHashSet drops repeated names but keeps first-seen order.
     */
    override val functionNames: Set<Name>
        get() = jClass.functions.asSequence()
            .filter { function -> functionMapper.invoke(function) as Boolean }
            .mapTo(LinkedHashSet()) { it.name }

    override fun findProperty(name: Name): JavaProperty? {
        return propertiesByName[name]
    }

    override fun findFunctions(name: Name): Collection<JavaFunction> {
        // An unknown name gives an empty list, never null.
        return functionsByName[name] ?: emptyList()
    }

    override val propertyNames: Set<Name>
        get() = jClass.properties.asSequence()
            .filter(memberFilter)
            .mapTo(LinkedHashSet()) { it.name }

    override fun findNestedClass(name: Name): JavaNestedClass? {
        return nestedClassesByName[name]
    }

    override val classNames: Set<Name>
        get() = nestedClassesByName.keys
}
