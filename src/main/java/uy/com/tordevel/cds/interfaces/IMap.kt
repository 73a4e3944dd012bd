/*
 * Contract for types that flatten themselves into a string-to-string map.
 */
package uy.com.tordevel.cds.interfaces

interface IMap {
    fun toMap(): Map<String, String>
}
