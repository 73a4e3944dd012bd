package uy.com.tordevel.androidtv.veratv.ui.vo

/**
 * Compared against Option.id; Java callers read it as OptionKt.ID_ACCOUNT.
 */
const val ID_ACCOUNT = 1

data class Option(
    private val id:Int,
    val title:String,
    val image:Int
) {
    /**
     * Id is private, so this is the only way callers can test for the account option.
     */
    val isAccount
        get() = id == ID_ACCOUNT
}
