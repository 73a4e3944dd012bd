@file:JvmName("UserKt")

package uy.com.tordevel.cds.models

const val EMAIL = "email"
const val NAME = "nombre"
const val LASTNAME = "apellido"
const val CONTACT = "contacto"
/**
 * Same string as REFERENCE_ID.
 */
const val ID = "id_referencia"
/**
 * Also Session's JSON key for token.
 */
const val TOKEN = "token"
