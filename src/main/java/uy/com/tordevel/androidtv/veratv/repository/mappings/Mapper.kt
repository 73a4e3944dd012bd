/*
 * One-method conversion contract; the input is contravariant and the output covariant.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

interface Mapper<in I, out O> {
    fun map(input: I): O
}
