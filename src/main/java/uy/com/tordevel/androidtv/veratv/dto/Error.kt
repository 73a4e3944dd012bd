package uy.com.tordevel.androidtv.veratv.dto

/**
 * The error of a failed Result, with the message shown to the user (empty when there is none).
 */
open class Error(val message: String)
