package uy.com.tordevel.androidtv.veratv.ui.vo

/**
 * What a card or row shows: content from a list, one of the live kinds, or the EPG entry.
 */
enum class ContentType {
    VIDEO,
    CONTENT,
    CDS,
    CHANNEL,
    EVENT,
    CAMERA,
    EPG
}
