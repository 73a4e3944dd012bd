@file:JvmName("WizardSignInFragmentKt")

package uy.com.tordevel.androidtv.veratv.ui.fragment

/**
 * Ids of the two edit fields; they must differ from each other and from GuidedAction.ACTION_ID_OK.
 */
internal const val ACTION_ID_USER: Long = 20
internal const val ACTION_ID_PSWD: Long = 21

internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"
