package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.DataResponse

/**
 * Tipo Gson de la respuesta sincronica de searchContents
 */

internal class ApiContentSearchContentsSynchronous : TypeToken<DataResponse<CdsContent>>()
