package uy.com.tordevel.androidtv.veratv.repository.mappings

import uy.com.tordevel.androidtv.veratv.repository.models.Season
import uy.com.tordevel.cds.models.CdsTemporada

class SeasonMapper : Mapper<CdsTemporada?, Season?> {
    /**
     * Null input gives null. Text fields default to empty strings, and each chapter is mapped
     * through VideoMapper in order; a chapter it cannot map is dropped, and no list gives none.
     */
    override fun map(input: CdsTemporada?): Season? {
        if (input == null) return null
        return Season(
                input.id,
                input.idSerie,
                input.numTemporada,
                input.nombreTemporada.orEmpty(),
                input.descripcionTemporada.orEmpty(),
                input.esVisible,
                input.destacado,
                input.imagen.orEmpty(),
                input.fechaPublicacionIni.orEmpty(),
                input.fechaPublicacionFin.orEmpty(),
                input.infoCapitulos?.mapNotNull { VideoMapper().map(it) }.orEmpty()
        )
    }

}
