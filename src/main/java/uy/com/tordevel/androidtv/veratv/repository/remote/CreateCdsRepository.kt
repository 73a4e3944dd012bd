/*
 * Returns the CDSClient held in VeraTVApplication's cdsRepository rather than building one here.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.cds.CDSClient

internal fun createCdsRepository(): CDSClient {
    return VeraTVApplication.cdsRepository
}
