/*
 * Declares the library's own exception type, which carries only a message.
 */
package uy.com.tordevel.cds.exception

class LibraryException(message: String): Exception(message)
