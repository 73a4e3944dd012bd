/*
 * Access types, each holding a lowercase string in its value property.
 */
package uy.com.tordevel.cds.filter

enum class TypeAccess(val value: String) {
    FREE("libre"),
    REGISTERED("registrado")
}
