/*
 * Holds helpers shared by the mappers; getMonetization reduces a content's monetization checks to
 * the name of a MonetizationType.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.MonetizationType
import uy.com.tordevel.cds.models.CdsContent

private const val CRT = "crt"
private const val DEFAULT_LENGTH_VALUE = 0
private const val OPT_DATA = "optData"

/**
 * Checks run in the order SVOD, TVOD, TLIVE, SLIVE, so the first true one wins, and if none is
 * true the result is NONE.
 */
internal fun getMonetization(content: CdsContent) =
        when {
            content.isSVOD() -> MonetizationType.SVOD.name
            content.isTVOD() -> MonetizationType.TVOD.name
            content.isTLIVE() -> MonetizationType.TLIVE.name
            content.isSLIVE() -> MonetizationType.SLIVE.name
            else -> MonetizationType.NONE.name
        }
