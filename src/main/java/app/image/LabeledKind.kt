/*
 * Pairs an integer kind with a label; toString gives the bare label for kind 1 and wraps it in
 * angle brackets for kind 2.
 */
package app.image

class LabeledKind {

	constructor() {
		kind = 0
	}

	val kind: Int
	var label: String? = null

	constructor(label: String?, kind: Int) {
		this.kind = kind
		this.label = if (kind != 2) label!! else label
	}

	override fun toString(): String {
		return when (kind) {
			1 -> label!!
			2 -> "<$label>"
			else -> super.toString()
		}
	}
}
