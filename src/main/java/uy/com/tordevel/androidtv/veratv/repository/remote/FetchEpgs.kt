/*
 * Builds an EPG filter that starts at midnight of the given date and can be widened by a day
 * count, then requests that channel's EPG with the fixed system and service ids.
 */
package uy.com.tordevel.androidtv.veratv.repository.remote

import java.util.Date

import uy.com.tordevel.androidtv.veratv.extension.isNonNull
import uy.com.tordevel.androidtv.veratv.extension.midnight
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.util.DatetimeUtils
import uy.com.tordevel.cds.filter.EpgFilter
import uy.com.tordevel.cds.models.CdsEpg
import uy.com.tordevel.cds.models.DataResponse
import uy.com.tordevel.cds.service.Data

suspend fun getEpgsByChannel(
    date: Date,
    nextDays: Int?,
    id: String,
): Data<DataResponse<CdsEpg>> {
    val filters = EpgFilter.EpgFilterBuilder()
        .baseDate(DatetimeUtils.formatDateForFilter(date.midnight()))
    // A null nextDays leaves the day count off the filter, so only the base date is set.
    if (nextDays.isNonNull()) {
        filters.nextDays(nextDays!!)
    }
    // The id must parse as an integer, for example "12" becomes 12; otherwise toInt throws
    // NumberFormatException.
    return CdsManager.repository.getEpgByChannelId(
        Configuration.CDS_SYSTEM_ID,
        Configuration.CDS_SERVICE_ID,
        id.toInt(),
        filters.build(),
        true
    )
}
