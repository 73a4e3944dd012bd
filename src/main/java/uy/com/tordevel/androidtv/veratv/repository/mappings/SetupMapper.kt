/*
 * Turns a CDS playback-URL response into a ContentSetup success, and API errors into typed
 * ContentSetup failures. map copies the stream URL, DRM flag, license server, token and preview
 * track, using empty strings for missing text. It calls extractMetadata to build tracing
 * parameters. extractMetadata fills a TraceParam.Builder with tokens and IDs, and for DRM streams
 * it also reads claims from the upfront token, decoded as a JWT.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import uy.com.tordevel.androidtv.veratv.dto.ContentClaim
import uy.com.tordevel.androidtv.veratv.dto.Result
import uy.com.tordevel.androidtv.veratv.dto.SessionClaim
import uy.com.tordevel.androidtv.veratv.repository.models.ContentSetup
import uy.com.tordevel.androidtv.veratv.repository.models.ContentSetupError
import uy.com.tordevel.cds.filter.TraceParam
import uy.com.tordevel.cds.models.ApiError
import uy.com.tordevel.cds.models.CdsPlaybackUrl

class SetupMapper : ResultMapper<CdsPlaybackUrl, ContentSetup> {

    override fun map(input: CdsPlaybackUrl): Result.Success<ContentSetup> {
        return Result.Success(
            ContentSetup(
                url = input.url?.getUrl() ?: "",
                isDrm = input.url?.isDRM == true,
                drmServer = input.url?.widevineServer ?: "",
                drmToken = input.url?.upfrontToken ?: "",
                vtt = input.preview ?: "",
                metadata = extractMetadata(input),
                lastPositionPlayback = input.playbackInfo?.position
            )
        )
    }

    /**
     * The checks run in order, so loginRequired wins even when the error is also an auth
     * restriction or an invalid IP; any other error becomes Generic and carries info.
     */
    override fun mapError(input: ApiError): Result.Fail<ContentSetup> {
        if (input.loginRequired) {
            return Result.Fail(ContentSetupError.InvalidLogin())
        } else if (input.isAuthRestriction()) {
            return Result.Fail(ContentSetupError.Restricted(input.info))
        } else if (input.isInvalidIP()) {
            return Result.Fail(ContentSetupError.InvalidIP())
        }else {
            return Result.Fail(ContentSetupError.Generic(input.info))
        }
    }

    private fun extractMetadata(fromSetup: CdsPlaybackUrl): MutableMap<String, String> {
        val params = TraceParam.Builder()
            .playbackToken(fromSetup.tokenPlayback ?: "")
            .referenceIp(fromSetup.referenceIp ?: "")
            .sessionToken(fromSetup.tokenSession ?: "")
            .customerId(fromSetup.userId)
            .apply {
                // With no url, neither playbackUrl nor drmEnabled is set, so the metadata has no
                // playback or DRM entries.
                fromSetup.url?.let {
                    playbackUrl(it.getUrl())
                    if (it.isDRM) {
                        drmEnabled(true)
                        //get jwt
                        val jwt = JWT(it.upfrontToken)
                        //get optData
                        val optClaim = jwt.getClaim("optData").asString()
                        //parse optData as SessionClaim
                        optClaim?.let {
                            // The optData claim is a JSON string parsed into SessionClaim; if the
                            // claim is absent, the merchant and session fields are left unset.
                            val sessionParam = Gson().fromJson(it, SessionClaim::class.java)
                            merchant(sessionParam.merchant)
                                .sessionUser(sessionParam.userId)
                                .sessionId(sessionParam.sessionId)
                        }
                        //get crt
                        val crtClaim = jwt.getClaim("crt").asString()
                        //parse crt as ContentClaim
                        crtClaim?.let {
                            // The crt claim holds a JSON array of ContentClaim, and only the first
                            // element's assetId is used; an empty array sets no assetId.
                            val contentParam: Array<ContentClaim> = Gson().fromJson(it, Array<ContentClaim>::class.java)
                            if (contentParam.isNotEmpty()) {
                                assetId(contentParam.first().assetId)
                            }
                        }
                    }else{
                        drmEnabled(false)
                    }
                }
            }
            .build()
        // The built parameters are returned as a mutable map, so callers can add or change
        // entries.
        return params.toMutableMap()
    }


}
