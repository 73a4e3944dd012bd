/*
 * Holds the file name Room uses for the app's content database.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.database

const val DATA_BASE_NAME = "veratv_data_base"
