/*
 * Builds a Serie from a CdsSerie, taking the shared fields from ContentMapper and each season from
 * SeasonMapper.
 */
package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.Serie
import uy.com.tordevel.cds.models.CdsSerie

class SerieMapper: Mapper<CdsSerie?, Serie?> {

    override fun map(input: CdsSerie?): Serie? {
        if (input == null) return null
        val content = ContentMapper().map(input) ?: return null
       // A null temporadas stays null rather than becoming empty, unlike metaData and
       // serieActores; seasons that SeasonMapper cannot map are dropped.
       return Serie(
           content,
            input.metaData.orEmpty(),
            input.aptoPublicoInfantil,
            input.serieActores.orEmpty(),
            input.serieDirectores,
            input.serieEstudio,
            input.temporadas?.mapNotNull { SeasonMapper().map(it) }
        )
    }
}
