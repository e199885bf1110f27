/*
 * Holds a member scope given at construction and hands it back as the worker scope, while
 * variables, functions and the callable part of all descriptors are taken from the base
 * implementation and passed through Y before being returned.
 */
package resolution.members.selection

import androidx.camera.core.Y
import bh.LookupLocation
import rf.plus
import sh.Name
import ug.CallableDescriptor
import ug.DeclarationDescriptor
import ug.FunctionDescriptor
import xg.PropertyDescriptor

class OverridableGroupScope(
    private val workerScope: MemberScope
) : BaseMemberScope() {

    override fun getContributedVariables(
        name: Name,
        location: LookupLocation
    ): Collection<PropertyDescriptor> = super
        .getContributedVariables(name, location)
        .Y { this }

    override fun getContributedFunctions(
        name: Name,
        location: LookupLocation
    ): Collection<FunctionDescriptor> = super
        .getContributedFunctions(name, location)
        .Y { this }

    /**
     * Only callable descriptors go through [Y]; all other descriptors are kept as they are.
     */
    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        // Descriptors are split by kind so that only callables reach Y.
        val callables = mutableListOf<CallableDescriptor>()
        val others = mutableListOf<DeclarationDescriptor>()
        super
            .getContributedDescriptors(kindFilter, nameFilter)
            .forEach {
                when (it) {
                    is CallableDescriptor -> callables.add(it)
                    else -> others.add(it)
                }
            }
        // Non-callables come first and callables follow, so the order the base scope produced
        // across the two groups is not kept.
        return others.plus(callables.Y { this })
    }

    override fun getWorkerScope(): MemberScope = workerScope
}
