/*
 * Lists the content type filter options, pairing each on-screen label with the value of the
 * matching ContentType from the filter library.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import uy.com.tordevel.cds.filter.ContentType

/**
 * contentTypeValue reuses ContentType values, so both stay in step.
 */
enum class ContentTypeFilter(val displayName: String, val contentTypeValue: String) {
    SERIE(displayName = "Series", contentTypeValue = ContentType.SERIE.value),
    VIDEO(displayName = "Videos", contentTypeValue = ContentType.VIDEO.value),
    EVENTS(displayName = "Eventos", contentTypeValue = ContentType.EVENT.value)
}
