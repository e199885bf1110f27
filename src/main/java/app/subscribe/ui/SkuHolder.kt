/*
 * Wraps a single SKU string, exposed as a plain Java field.
 */
package app.subscribe.ui

class SkuHolder (@JvmField val sku: String)
