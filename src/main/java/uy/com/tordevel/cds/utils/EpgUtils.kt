/*
 * Pads channel program guides with placeholder entries so they cover a requested time window
 * without holes. fillChannelGaps runs fillGaps on each channel's guide and writes the result back
 * into that same channel object. When either window bound is null, both functions return their
 * input untouched.
 */
package uy.com.tordevel.cds.utils

import uy.com.tordevel.cds.extensions.toDate
import uy.com.tordevel.cds.models.CdsChannel
import uy.com.tordevel.cds.models.CdsEpg
import java.util.Date

object EpgUtils {

    // Pads the EPG with empty entries so it covers startsAt..endsAt without holes
    fun fillGaps(
        startsAt: Date?,
        endsAt: Date?,
        data: Array<CdsEpg>?,
        channelId: Int
    ): Array<CdsEpg>? {

        return if (startsAt != null && endsAt != null) {
            // Null or empty data gives one placeholder spanning the whole window under the passed
            // channelId; every other placeholder takes its channelId from the neighbouring entry.
            if (data == null || data.isEmpty()) {
                return arrayOf(CdsEpg.empty(channelId, startsAt, endsAt))
            }
            val epg = arrayListOf<CdsEpg>()
            data.forEachIndexed { index, cdsEpg ->
                // Entries are taken as sorted by start time. Only the first entry can open a
                // leading gap, and a null start adds none; it then goes on like any other entry.
                if (index == 0) {
                    // A single entry is both index 0 and the last index, so it can get both a
                    // leading and a trailing placeholder.
                    val currStart = cdsEpg.startDate?.toDate()
                    if (currStart?.after(startsAt) == true) {
                        epg.add(CdsEpg.empty(cdsEpg.channelId, startsAt, currStart))
                    }
                }
                // Example: window 10:00–12:00 with entries 10:30–11:00 and 11:15–11:45 yields
                // placeholders 10:00–10:30, 11:00–11:15 and 11:45–12:00 around them.
                when (index) {
                    data.size - 1 -> {
                        epg.add(cdsEpg)
                        val currEnd = cdsEpg.endDate?.toDate()
                        if (currEnd?.before(endsAt) == true) {
                            epg.add(CdsEpg.empty(cdsEpg.channelId, currEnd, endsAt))
                        }
                    }
                    else -> {
                        epg.add(cdsEpg)
                        val nextStart = data[index + 1].startDate?.toDate()
                        val currEnd = cdsEpg.endDate?.toDate()
                        // Only a strict gap adds a placeholder; touching or overlapping entries,
                        // or a null date on either side, add nothing.
                        if (nextStart != null && currEnd != null && nextStart.after(currEnd)) {
                            epg.add(CdsEpg.empty(cdsEpg.channelId, currEnd, nextStart))
                        }
                    }
                }
            }
            epg.toTypedArray()
        } else {
            data
        }
    }

    fun fillChannelGaps(
        startsAt: Date?,
        endsAt: Date?,
        data: Array<CdsChannel>?
    ): Array<CdsChannel>? {
        return if (startsAt != null && endsAt != null) {
            // With both bounds set, null data still gives null.
            if (data == null) return null
            val channels = arrayListOf<CdsChannel>()
            data.forEach { channel ->
                channel.epg =
                    fillGaps(startsAt, endsAt, channel.epg?.toTypedArray(), channel.id)?.toList()
                channels.add(channel)
            }
            channels.toTypedArray()
        } else {
            data
        }
    }

}
