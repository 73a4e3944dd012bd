/*
 * Pairs a Serie with its seasons, which may be null.
 */
package uy.com.tordevel.androidtv.veratv.ui.vo

import uy.com.tordevel.androidtv.veratv.repository.models.Season
import uy.com.tordevel.androidtv.veratv.repository.models.Serie

data class SerieAndSeasonsVO(
    val serieData: Serie,
    val seasonData: List<Season>?
)
