package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsSerie

/**
 *
 * Extensión de [TypeToken] para manejar como type particular de tipo [CdsSerie].
 *
 * */
internal class SerieSyncedType: TypeToken<CdsSerie>()
