package uy.com.tordevel.cds.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A CDS user as sent on registration. Field names on the wire come from the constants in UserKt
 * and SessionKt.
 */
data class User(
    @SerializedName(ID)
    var oid: String? = null,
    @SerializedName(DOMAIN)
    var domain: String? = null,
    @SerializedName(USER)
    var ci: String? = null,
    @SerializedName(TOKEN)
    var credentials: String? = null
) : Serializable {

    // Only non-empty values are kept, sorted by key
    fun toMap(): Map<String, String> =
        mapOf(
            ID to oid,
            DOMAIN to domain,
            USER to ci,
            TOKEN to credentials
        ).filterValues { !it.isNullOrEmpty() }.toSortedMap() as Map<String, String>
}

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
