package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsCategory

/**
 * Tipo Gson de la respuesta sincronica de getVideosByCategorySynced
 */

internal class ApiContentGetVideosByCategorySyncedSynchronous : TypeToken<CdsCategory>()
