/*
 * Declares what an event item exposes (identity, name, image, start and end, category, live or
 * ended state) plus a comparator by start time.
 */
package uy.com.tordevel.cds.interfaces

import java.util.Date

interface IEventContent {

    fun eventId(): Int

    fun eventPublicId(): String?

    fun eventName(): String?

    fun eventImage(): String?

    fun beginsAt(): Date?

    fun endsAt(): Date?

    fun getCategoryDescription(): String?

    fun isNow(): Boolean

    fun isEnded(): Boolean

    // Orders events by start time; a missing start time counts as 0
    companion object ItemComparator : Comparator<IEventContent> {
        /**
         * Compares epoch milliseconds, so an event with a null start (0) sorts before one starting
         * at 1000.
         */
        override fun compare(o1: IEventContent, o2: IEventContent) =
            (o1.beginsAt()?.time ?: 0L).compareTo(o2.beginsAt()?.time ?: 0L)
    }
}
