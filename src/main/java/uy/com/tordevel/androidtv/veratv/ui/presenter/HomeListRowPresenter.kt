/*
 * Leanback list row presenter adding nothing to ListRowPresenter's defaults.
 */
package uy.com.tordevel.androidtv.veratv.ui.presenter

import androidx.leanback.widget.ListRowPresenter

class HomeListRowPresenter: ListRowPresenter()
