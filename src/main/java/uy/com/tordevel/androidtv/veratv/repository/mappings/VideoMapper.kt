package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.cds.models.CdsVideo

class VideoMapper : Mapper<CdsVideo?, Video?> {
    /**
     * Returns null for a null input or when ContentMapper yields no base content. Otherwise
     * missing text fields become empty strings, and length is taken from duration.
     */
    override fun map(input: CdsVideo?): Video? {
        return if (input == null) {
            null
        } else {
            val content: IContent? = ContentMapper().map(input)
            if (content == null) {
                return null
            }else {
                return with(input) {
                    Video(
                        base = content,
                        actors = actors ?: "",
                        directors = directors ?: "",
                        videoLenght = duration ?: "",
                        studio = studio ?: "",
                        country = country ?: "",
                        producers = producers?:"")
                }
            }
        }
    }
}
