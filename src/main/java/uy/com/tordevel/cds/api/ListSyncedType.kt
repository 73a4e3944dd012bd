package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsList

/**
 *
 * Extensión de [TypeToken] para manejar como type particular de tipo [CdsList].
 *
 * */
internal class ListSyncedType: TypeToken<CdsList>()
