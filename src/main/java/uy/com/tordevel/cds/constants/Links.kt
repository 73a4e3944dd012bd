package uy.com.tordevel.cds.constants

/**
 * Contains resources objects keys, uri and request name.
 */
object Links {
    /** Internal URL key used in response request */
    const val INTERNAL  = "internal"
    /** External URL key used in response request */
    const val EXTERNAL  = "external"
}
