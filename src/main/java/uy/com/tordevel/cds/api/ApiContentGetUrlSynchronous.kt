package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsPlaybackUrl

/**
 * Tipo Gson de la respuesta sincronica de getUrl
 */

internal class ApiContentGetUrlSynchronous : TypeToken<CdsPlaybackUrl>()
