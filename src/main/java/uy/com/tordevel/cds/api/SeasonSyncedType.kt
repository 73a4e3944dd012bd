package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsTemporada

/**
 *
 * Extensión de [TypeToken] para manejar como type particular de tipo [CdsTemporada].
 *
 * */
internal class SeasonSyncedType: TypeToken<CdsTemporada>()
