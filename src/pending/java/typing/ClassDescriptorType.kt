/*
 * Wraps a class descriptor as a TypeProvider whose type is the descriptor's default type. Equality
 * and hash code rest only on the descriptor, so two wrappers of one descriptor are equal and any
 * other object compares unequal.
 */
package typing

import app.task.ClassDescriptor
import app.viewmodel2.SupertypeHolder
import descriptorimpl.ClassDescriptorImpl

class ClassDescriptorType(classDescriptor: ClassDescriptorImpl) : TypeProvider {
	@JvmField val classDescriptor: ClassDescriptor = classDescriptor

	override val type: SupertypeHolder get() = classDescriptor.defaultType

	override fun equals(other: Any?): Boolean {
		return classDescriptor == (other as? ClassDescriptorType)?.classDescriptor
	}

	override fun hashCode(): Int = classDescriptor.hashCode()
	override fun toString(): String = "Class{${classDescriptor.defaultType}}"
}
