/*
 * STATUS filter states; the Filter builders send each constant's name, not its value.
 */
package uy.com.tordevel.cds.filter

enum class State(
    val value: String
) {
    ENABLE("HABILITADO"),
    PROVISIONED("APROVISIONADO")
}
