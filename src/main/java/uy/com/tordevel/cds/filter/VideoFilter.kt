package uy.com.tordevel.cds.filter

import uy.com.tordevel.cds.enums.FilterType

/**
 * Filtro para los RESULTADO al obtener videos.
 */
class VideoFilter : ContentFilter {
    /**
     * Passes the whole builder to ContentFilter, so filters set through the inherited content
     * setters are kept too.
     */
    private constructor(builder: VideoFilterBuilder) : super(builder)

    constructor() : super()

    class VideoFilterBuilder internal constructor() : ContentFilterBuilder() {
        /**
         * @param length: Filtro por duración del video.
         */
        fun videoLength(length: String): VideoFilterBuilder {
            // Each setter writes a single key of the shared filters map, so calling it twice keeps
            // only the last value.
            filters[FilterType.VIDEO_LENGTH.value] = length
            return this
        }

        /**
         * @param seconds: Filtro por duración del video en segundos.
         */
        fun videoLengthSeconds(seconds: Int): VideoFilterBuilder {
            filters[FilterType.VIDEO_LENGTH_SECONDS.value] = seconds.toString()
            return this
        }

        /**
         * @param seconds: Filtro por duración mínima del video en segundos.
         */
        fun videoLengthSecondsMin(seconds: Int): VideoFilterBuilder {
            // Min and max go under separate keys and can be set together to bound a range, e.g. 60
            // and 600 for one to ten minutes.
            filters[FilterType.VIDEO_LENGTH_SECONDS_MIN.value] = seconds.toString()
            return this
        }

        /**
         * @param seconds: Filtro por duración máxima del video en segundos.
         */
        fun videoLengthSecondsMax(seconds: Int): VideoFilterBuilder {
            filters[FilterType.VIDEO_LENGTH_SECONDS_MAX.value] = seconds.toString()
            return this
        }

        /**
         * @param year: Filtro por año.
         */
        fun videoYear(year: Int): VideoFilterBuilder {
            filters[FilterType.VIDEO_YEAR.value] = year.toString()
            return this
        }

        /**
         * @param studio: Filtro por Estudio de Filmación.
         */
        fun videoStudio(studio: String): VideoFilterBuilder {
            filters[FilterType.VIDEO_STUDIO.value] = studio
            return this
        }

        /**
         * @param producers: Filtro por Productores.
         */
        fun videoProducers(producers: String): VideoFilterBuilder {
            // Producers, directors and actors each go as one string exactly as given; any list
            // format is up to the caller.
            filters[FilterType.VIDEO_PRODUCERS.value] = producers
            return this
        }

        /**
         * @param directors: Filtro por Directores.
         */
        fun videoDirectors(directors: String): VideoFilterBuilder {
            filters[FilterType.VIDEO_DIRECTORS.value] = directors
            return this
        }

        /**
         * @param actors: Filtro por Actores.
         */
        fun videoActors(actors: String): VideoFilterBuilder {
            filters[FilterType.VIDEO_ACTORS.value] = actors
            return this
        }

        /**
         * @param country: Filtro por País.
         */
        fun videoCountry(country: String): VideoFilterBuilder {
            filters[FilterType.VIDEO_COUNTRY.value] = country
            return this
        }

        override fun build(): VideoFilter {
            return VideoFilter(this)
        }
    }
}
