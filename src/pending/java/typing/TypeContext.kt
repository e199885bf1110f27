/*
 * Holds either a class descriptor or a declaration descriptor plus an optional origin name, and
 * passes the receiver type to ReceiverBase. The kind field records which constructor ran and
 * affects only toString: class contexts print the type before the descriptor, and declaration
 * contexts print only the descriptor.
 */
package typing

import app.task.ClassDescriptor
import app.task.DeclarationDescriptor
import app.viewmodel2.SupertypeHolder
import dispatch.Name

class TypeContext : ReceiverBase, Contextual {
	// 0: built from a class descriptor, 1: built from a declaration descriptor
	@JvmField val kind: Int
	@JvmField val declaration: Any
	@JvmField val origin: Name?

	constructor(declarationDescriptor: DeclarationDescriptor, receiverType: SupertypeHolder, origin: Name?) : super(receiverType) {
		this.kind = 1
		this.declaration = declarationDescriptor
		this.origin = origin
	}

	constructor(classDescriptor: ClassDescriptor, receiverType: SupertypeHolder, origin: Name?) : super(receiverType) {
		this.kind = 0
		this.declaration = classDescriptor
		this.origin = origin
	}

	override fun toString(): String = when (kind) {
		0    -> "$type: Ctx { $declaration }"
		else -> "Cxt { $declaration }"
	}

}
