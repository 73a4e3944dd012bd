package uy.com.tordevel.cds.filter

import uy.com.tordevel.cds.enums.FilterType

/**
 * Filtro para los RESULTADOs al obtener categorias de videos.
 */
class VideoCategoryFilter : Filter {
    private constructor(builder: VideoCategoryBuilder) : super(builder.filters)

    constructor() : super()

    class VideoCategoryBuilder internal constructor() : FilterBuilder() {
        /**
         * @param featured: Coloca el filtro para solo traer las categorías definidas como destacadas.
         */
        fun featured(featured: Type): VideoCategoryBuilder {
            // Stores the enum constant's name as text, so the value sent follows the Type constant
            // names; a second call overwrites the first.
            filters[FilterType.FEATURED.value] = featured.name
            return this
        }



        override fun build(): VideoCategoryFilter {
            return VideoCategoryFilter(this)
        }
    }
}
