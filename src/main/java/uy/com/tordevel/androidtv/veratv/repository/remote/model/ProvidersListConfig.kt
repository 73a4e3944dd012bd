/*
 * Wraps the continue-watching provider ids and hands back the same string array it holds, not a
 * copy.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote.model

import com.google.gson.annotations.SerializedName

class ProvidersListConfig {
    @SerializedName("lista_proveedores_ids")
    private val providersIdsList: Array<String> = emptyArray()

    fun getIds(): Array<String> {
        return providersIdsList
    }
}
