package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsPackage
import uy.com.tordevel.cds.models.DataResponse

/**
 *
 * Extensión de [TypeToken] para manejar como type particular de tipo [DataResponse] [CdsPackage].
 *
 * */
internal class PackageSyncedType: TypeToken<DataResponse<CdsPackage>>()
