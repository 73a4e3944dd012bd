/*
 * Holds the remote configuration that Gson reads, mapping dotted keys onto typed fields, several
 * of them built by custom deserializers into small config objects. The getters turn those nested
 * objects into plain ids or messages. When a nested object is missing they fall back to an empty
 * list or array, NO_CONFIGURE_VALUE or null, so callers do not have to check for null themselves.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.repository.models.MonetizationType
import uy.com.tordevel.androidtv.veratv.util.deserializer.ContentChannelToCdsDeserializer
import uy.com.tordevel.androidtv.veratv.util.deserializer.ErrorMessageConfigDeserializer
import uy.com.tordevel.androidtv.veratv.util.deserializer.ListCategoryDeserializer
import uy.com.tordevel.androidtv.veratv.util.deserializer.ListHomeDeserializer
import uy.com.tordevel.androidtv.veratv.util.deserializer.ListWHorizontalImageDeserializer
import uy.com.tordevel.androidtv.veratv.util.deserializer.ProvidersListDeserializer
import uy.com.tordevel.cds.extensions.isNull

/**
 * The default for mandatoryVersionMessage reads a string resource through the application context,
 * so that context must be available whenever this class is built with defaults.
 */
data class CdsConfigValues(
    @JsonAdapter(ListCategoryDeserializer::class)
    @SerializedName("categoria.lista.id")
    internal var categoryListId: ListCategoryConfig? = ListCategoryConfig(),
    @SerializedName("home.logo")
    internal var homeLogo: String?= null,
    @JsonAdapter(ListHomeDeserializer::class)
    @SerializedName("veratv.home.servicio.lista.ids")
    internal var homeLists: HomeListsConfig? = HomeListsConfig(),
    @SerializedName("forzar_actualizacion_version")
    internal var mandatoryVersion: String = "1",
    @SerializedName("forzar_actualizacion_mensaje")
    internal var mandatoryVersionMessage: String = VeraTVApplication.applicationContext().getString(R.string.force_update_msg),
    @SerializedName("proveedor_continuar_viendo")
    internal var proveedorVU: String ?= null,
    @SerializedName("androidtv.recomendados.home")
    internal var recommendedContentListId :Int = 0,
    @JsonAdapter(ProvidersListDeserializer::class)
    @SerializedName("veratv.continuar.viendo.proveedores.ids")
    internal var continueWatchingProviders: ProvidersListConfig,
    @JsonAdapter(ListWHorizontalImageDeserializer::class)
    @SerializedName("veratv.proveedores.imag.h")
    internal var listWithHImages: ListWithHorizontalImgs? = ListWithHorizontalImgs(),
    @JsonAdapter(ContentChannelToCdsDeserializer::class)
    @SerializedName("veratv.mapeo.canal.veratv.a.cds")
    internal var cdsChannelMap: ContentChannelToCdsConfig? = ContentChannelToCdsConfig(),
    @JsonAdapter(ErrorMessageConfigDeserializer::class)
    @SerializedName("mensaje.error.AUTHREQ")
    internal var errorMessage: ErrorMessageConfig? = ErrorMessageConfig(),
    @SerializedName("veratv_lista_canales")
    internal var channelsList: Int? = null
): Serializable {

    // Returns the list id configured for a category, or NO_CONFIGURE_VALUE (0) when the category
    // config or its entry is absent; for example, a map of {"5": 12} gives 12 for category 5 and 0
    // for category 7.
    fun getListByCategory(category:Int): Int {
        return if (isNull(categoryListId)) NO_CONFIGURE_VALUE else categoryListId?.getListForCategory(category) ?: NO_CONFIGURE_VALUE
    }

    fun getHomeLists() : List<Int>{
        return if (isNull(homeLists)) emptyList() else homeLists?.getIds() ?: emptyList()
    }

    fun getChannelsListId() : Int? {
        return channelsList
    }

    fun getListWithHImages() : List<Int>{
        return listWithHImages?.getIds() ?: emptyList()
    }

    // Returns the provider ids as strings, or an empty array when the provider config is absent.
    fun getContinueWatchingProviders() : Array<String>{
        return if (isNull(continueWatchingProviders)) emptyArray() else continueWatchingProviders.getIds()
    }

    // Only the TVOD and SVOD monetization names select a message, and any other type yields an
    // empty string. A missing error config yields null instead, so callers can tell the two cases
    // apart.
    fun getErrorMessage(type: String) : String? {
        val errorMessage = this.errorMessage
        return if (errorMessage == null) {
            null
        } else {
            when (type) {
                MonetizationType.TVOD.name -> errorMessage.tvodErrorMessage
                MonetizationType.SVOD.name -> errorMessage.svodErrorMessage
                else -> ""
            }
        }
    }
}
