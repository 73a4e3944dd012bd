/*
 * Describes a scheduled event with a time window and display fields. The interface derives
 * progress from that window and provides a comparator that sorts events by start time.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import java.util.Comparator
import java.util.Date

import uy.com.tordevel.androidtv.veratv.util.DatetimeUtils

interface IEventContent {
    fun isNow(): Boolean
    fun isEnded(): Boolean
    fun eventImage(): String?
    fun eventName(): String?
    fun eventId(): Int
    fun eventPublicId(): String?
    fun beginsAt(): Date?
    fun endsAt(): Date?
    fun getProgress(): Int {
        // Progress comes from beginsAt and endsAt through DatetimeUtils, so implementers only have
        // to supply the two dates.
        return DatetimeUtils.progressWithinSpan(beginsAt(), endsAt())
    }
    fun getCategoryDescription(): String?

    companion object {
        // Orders events by start time; a missing start counts as 0
        @JvmField
        val ItemComparator: Comparator<IEventContent> =
            Comparator { a: IEventContent, b: IEventContent ->
                (a.beginsAt()?.time ?: 0L).compareTo(b.beginsAt()?.time ?: 0L)
            }
    }
}
