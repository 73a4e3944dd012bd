/*
 * Session kinds with literal values; USER's value equals Params.USER.
 */
package uy.com.tordevel.cds.enums

enum class TypeOfSession(val value: String) {
    USER("usuario"),
    APPLICATION("aplicacion"),
    ANONYMOUS("anonima")
}
