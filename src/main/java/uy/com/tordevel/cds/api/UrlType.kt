package uy.com.tordevel.cds.api

import com.google.gson.reflect.TypeToken
import uy.com.tordevel.cds.models.CdsPlaybackUrl

/**
 *
 * Extensión de [TypeToken] para manejar como type particular de tipo [CdsPlaybackUrl].
 *
 * */
internal class UrlType: TypeToken<CdsPlaybackUrl>()
