package uy.com.tordevel.androidtv.veratv.ui.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * Clase para guardar la metadata sobre una pista de subtitulos o audios
 *
 * @param isSubtitle Almacena si la pista es subtitulos
 * @param isAudio Almacena si la pista es audios
 * @param isSelected Almacena si la pista está seleccionada
 */
class SubtitleMetadata(
    val id: String?,
    val title: String?,
    val isSubtitle: Int,
    val isAudio: Int,
    val isSelected:Int

): Parcelable {

    /**
     * Reads must follow exactly the order and types written in writeToParcel, or every later field
     * is misread.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Keep this order in step with the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(isSubtitle)
        parcel.writeInt(isAudio)
        parcel.writeInt(isSelected)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubtitleMetadata> {
            override fun createFromParcel(parcel: Parcel): SubtitleMetadata {
                return SubtitleMetadata(parcel)
            }

            override fun newArray(size: Int): Array<SubtitleMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only 1 counts as true; 0 or any other value reads as false.
     */
    fun isSubtitle() = isSubtitle == 1

    fun isAudio() = isAudio == 1

    fun isSelected() = isSelected == 1


}
