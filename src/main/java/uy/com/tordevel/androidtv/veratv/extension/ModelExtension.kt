/*
 * Turns backend Data results into app Results and turns content models into TV companion library
 * objects. mapWith creates a fresh mapper from the factory on each call. toTvChannel builds a
 * Channel with an app link for a content item at a given position. toTvProgram builds a Program
 * from an EPG item and falls back to the channel image when the item has none.
 */
package uy.com.tordevel.androidtv.veratv.extension

import android.graphics.Color
import android.os.Build
import android.text.TextUtils

import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.InternalProviderData
import com.google.android.media.tv.companionlibrary.model.Program

import java.util.Date

import uy.com.tordevel.androidtv.veratv.dto.Result
import uy.com.tordevel.androidtv.veratv.repository.mappings.Mapper
import uy.com.tordevel.androidtv.veratv.repository.mappings.ResultMapper
import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.cds.service.Data

private const val MAIN_ACTIVITY = "startapp"
private const val PACKAGE_NAME = "uy.com.tordevel.androidtv.veratv"
private const val SCHEME = "veratv"
/** Key of the content's public id in a TV channel's internal provider data. */
const val CHANNEL_PUBLIC_ID = "public_id"

// *****  Mapper extension ***** //
fun <I, O, M : ResultMapper<I, O>> Data<I>.mapWith(factory: () -> M):
        Result<O> {
    // Success sends its data to map and Error sends its error to mapError, and the mapper is
    // created only after the case is chosen.
    return when (this) {
        is Data.Success -> {
            factory().map(data!!)
        }
        is Data.Error -> {
            factory().mapError(error)
        }
    }
}

fun <I, O, M : Mapper<I, O>> I.mapWith(factory: () -> M): O {
    return factory().map(this)
}

/**
 * Returns comma-separated string of corresponding provider`s [IContent] id`s from the given items
 */
fun List<IContent>.getProvidersId(): String {
    // distinctBy keeps the first item for each provider, so providers a, b, a give "a,b", and an
    // empty list gives an empty string.
    val uniqueIds = this.distinctBy { it.provider }
    return uniqueIds.map { it.provider }.joinToString(separator = ",")
}

/**
 * Convert [IContent] to the TV channel
 */
fun IContent.toTvChannel(position: Int): Channel {
    val channelLogoUri = this.horizontalImage
    val name = this.fantasyName
    val description = this.description
    val displayNumber = position.toString()
    val builder = Channel.Builder()

    builder.apply {
        // Preview channel type is only available from Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setType("TYPE_PREVIEW")
        }
        // contentId fills the service id, the transport stream id and the original network id
        // alike.
        setServiceId(this@toTvChannel.contentId)
        setDisplayNumber(displayNumber)
        setDescription(description)
        setDisplayName(name)
        setChannelLogo(channelLogoUri)
        setNetworkAffiliation(this@toTvChannel.system)
        setTransportStreamId(this@toTvChannel.contentId)
        setOriginalNetworkId(this@toTvChannel.contentId)
        // The public id is stored in the internal provider data under CHANNEL_PUBLIC_ID, so it can
        // be read back from the stored channel.
        setInternalProviderData(InternalProviderData().apply { put(CHANNEL_PUBLIC_ID, this@toTvChannel.publicId) })
        setAppLinkIntentUri("$SCHEME://$PACKAGE_NAME/$MAIN_ACTIVITY")
        setAppLinkColor(Color.BLACK)
        setAppLinkIconUri(channelLogoUri)
        setAppLinkPosterArtUri(channelLogoUri)
        setAppLinkText(name)
    }

    return builder.build()
}

/**
 * Convert [EpgContent] to the TV program
 */
fun EpgContent.toTvProgram(channelId: Long, channelImage: String): Program {
    var posterArtUri = channelImage
    var thumbnailUri = channelImage
    val start: Date? = beginsAt()
    val end: Date? = endsAt()
    var title = this.fantasyName
    val description = this.description
    val horizontalImage = this.horizontalImage

    val builder = Program.Builder()

    builder.setChannelId(channelId)

    // TextUtils.isEmpty treats null as empty, so the channel image stays in place unless the item
    // has its own horizontal image.
    if (!TextUtils.isEmpty(horizontalImage)) {
        posterArtUri = horizontalImage.orEmpty()
        thumbnailUri = horizontalImage.orEmpty()
    }

    builder.setPosterArtUri(posterArtUri)
        .setThumbnailUri(thumbnailUri)

    if (title.isNullOrEmpty()) title = "No title"

    builder.setTitle(title)
    builder.setDescription(description)

    // Start and end times are set only when beginsAt or endsAt returns a date, and Date.time is
    // already in UTC milliseconds.
    if (start != null) builder.setStartTimeUtcMillis(start.time)

    if (end != null) builder.setEndTimeUtcMillis(end.time)

    // Every program is marked as not recordable.
    builder.setRecordingProhibited(true)

    return builder.build()
}
