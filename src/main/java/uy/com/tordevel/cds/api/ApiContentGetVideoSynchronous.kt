package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsVideo

/**
 * Tipo Gson de la respuesta sincronica de getVideo
 */

internal class ApiContentGetVideoSynchronous : TypeToken<CdsVideo>()
