/*
 * Describes an item to buy, with each property mapped to a Spanish JSON key through Moshi. Its
 * toString renders the item as that JSON.
 */
package uy.com.tordevel.cds.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Used for tipo when no type is given.
 */
private const val DEFAULT_TYPE = "contenido"

@Keep
class BuyItemInfo(
    @Json(name = "tipo") var type: String = DEFAULT_TYPE,
    @Json(name = "nombre") var name: String = "",
    @Json(name = "foto") var image: String = "",
    @Json(name = "descripcion") var description: String = "",
    @Json(name = "descripcionLarga") var longDescription: String = "",
    @Json(name = "idReferencia") var referenceId: Array<String> = emptyArray(),
    @Json(name = "urlCallBack") var callbackUrl: String = "",
    @Json(name = "idContenido") var contentId: String = "",
    @Json(name = "paid") var paid: String = "",
    @Json(name = "tipoItem") var itemType: String = "" // See ItemType enum
) {
    override fun toString(): String {
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
            BuyItemInfo::class.java
        ).toJson(this)
    }

    /**
     * Each constant carries the string meant for tipoItem; itemType itself stores a plain string,
     * not this enum.
     */
    enum class ItemType(val value: String) {
        PACKAGE("PAQUETE"),
        CONTENT("CONTENIDO")
    }
}
