/*
 * Flattens any CdsContent, including the series, event and EPG subclasses passed in by the other
 * mappers, into a Content model, and returns null for null input. Most text fields default to
 * empty strings. Seasons, billing id, length and year come from private helpers that fall back
 * across parsedTypeData and top-level fields, and monetization comes from getMonetization.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.Content
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.cds.models.CdsContent
import uy.com.tordevel.cds.models.CdsVideo

class ContentMapper : Mapper<CdsContent?, IContent?> {
    /**
     * Arguments are positional, so their order must match Content's constructor; the empty string
     * and the two nulls fill slots that this mapper does not take from the input.
     */
    override fun map(input: CdsContent?): IContent? = if (input == null) null else Content(
            input.id,
            input.contentId,
            input.fantasyName,
            input.description.orEmpty(),
            input.contentType.orEmpty(),
            input.accessType.orEmpty(),
            input.visible,
            input.featured,
            input.position,
            input.verticalImage .orEmpty(),
            "",
            null,
            null,
            input.horizontalImage,
            input.publicId.orEmpty(),
            input.providerId,
            getMonetization(input),
            input.rated.orEmpty(),
            getLength(input),
            getYear(input),
            input.contentSeasonIndex,
            input.contentEpisodeIndex,
            input.contentEpisodeId,
            input.lastPositionPlayback,
            input.isChannel(),
            input.publicationStartDate,
            input.genre,
            input.getMainGenre(),
            input.subtype,
            getSeasons(input),
        input.validityStart,
        input.validityEnd,
            input.serviceId,
        getBillingId(input)
    ).apply {
        // name is set after construction rather than passed to the constructor, and it defaults to
        // an empty string.
        name = input.name.orEmpty()
    }

    /**
     * A missing parsedTypeData or seasonQuantity gives 0 seasons.
     */
    private fun getSeasons(input: CdsContent) = input.parsedTypeData?.seasonQuantity ?: 0

    /**
     * Videos use their own billing id. Other content prefers parsedTypeData.billingId and falls back
     * to videoBillingId when that is null or empty. The result is never null.
     */
    private fun getBillingId(input: CdsContent): String =
            if (input is CdsVideo) {
                input.billingId.orEmpty()
            } else {
                // isNullOrEmpty is true when parsedTypeData itself is null, so content without
                // parsedTypeData takes the videoBillingId branch and ends with an empty string.
                if (!input.parsedTypeData?.billingId.isNullOrEmpty()) {
                    input.parsedTypeData?.billingId.orEmpty()
                } else {
                    input.parsedTypeData?.videoBillingId.orEmpty()
                }
            }


    /**
     * Precedence is contentLenght, then length_seconds for videos, then parsedTypeData length, then
     * videoLength, then 0. An explicit 0 in contentLenght is kept.
     */
    private fun getLength(content: CdsContent): Int {
        // Example: with contentLenght null, a non-video whose parsedTypeData has length null and
        // videoLength 1200 returns 1200.
        var length = content.contentLenght ?: 0

        if (content.contentLenght == null) {
            if (content is CdsVideo) {
                length = content.length_seconds
            } else {
                length = content.parsedTypeData?.length ?:
                        content.parsedTypeData?.videoLength ?: 0

            }
        }

        return length
    }

    /**
     * The year in parsedTypeData wins over the top-level year.
     */
    private fun getYear(content: CdsContent): String? = content.parsedTypeData?.year ?: content.year

}
