/*
 * Three window options, each carrying a fixed string in its value field.
 */
package uy.com.tordevel.cds.filter

enum class Window(val value: String) {
    PUBLICATION("VENTANA_PUBLICACION"), LICENSE("VENTANA_LICENCIA"), FALSE("FALSE")
}
