/*
 * Maps a possibly null CDS video response to a list of Video. It returns an empty list when there
 * is no data, and skips any item that VideoMapper maps to null.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.Video
import uy.com.tordevel.cds.models.CdsVideo
import uy.com.tordevel.cds.models.DataResponse

class VideoResponseMapper : Mapper<DataResponse<CdsVideo>?, List<Video>> {

    override fun map(input: DataResponse<CdsVideo>?): List<Video> {
        if (input == null || !input.hasData()) {
            return listOf()
        } else {
            val videos = arrayListOf<Video>()
            for (cdsVideo in input.data!!) {
                val video = VideoMapper().map(cdsVideo) ?: continue
                videos.add(video)
            }
            return videos
        }
    }
}
