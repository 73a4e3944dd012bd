package uy.com.tordevel.androidtv.veratv.ui.fragment
