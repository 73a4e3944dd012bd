/*
 * Turns a VeraTVErrorType into what an error screen shows: an icon resource, a localized message
 * and an action label. Messages come from the application context, except SHOULD_UPDATE, which
 * uses the mandatory-version text from the default configuration. As a Parcelable, the object
 * writes only the enum name and is rebuilt from that name, so no other state crosses a parcel.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.model

import android.os.Parcel
import android.os.Parcelable

import uy.com.tordevel.androidtv.veratv.R
import uy.com.tordevel.androidtv.veratv.VeraTVApplication
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations

data class VeraTVError(var errorType: VeraTVErrorType) : Parcelable{

    private val errorMsg = ""

    fun getErrorIcon(): Int{
        // SHOULD_UPDATE and GENERIC_CUSTOM_ERROR fall to the else branch and get the download
        // icon.
        return when(errorType){
            VeraTVErrorType.UNKNOWN_ERROR,
            VeraTVErrorType.CONNECTION_ERROR,
            VeraTVErrorType.AUTHENTICATION_ERROR,
            VeraTVErrorType.AUTHORIZATION_ERROR,
            VeraTVErrorType.SUBSCRIPTION_NEEDED,
            VeraTVErrorType.REPRODUCTIONS_MAX_LIMIT,
            VeraTVErrorType.INVALID_TOKEN_ERROR -> R.drawable.lb_ic_sad_cloud
            else -> R.drawable.ic_cloud_download_black_24dp
        }
    }

    fun getErrorMsg(): String{
        val context = VeraTVApplication.applicationContext()
        // This when has no else branch, so adding a constant to VeraTVErrorType will not compile
        // until a branch is added here.
        return when(errorType){
            VeraTVErrorType.UNKNOWN_ERROR -> context.getString(R.string.error_unknown_error)
            VeraTVErrorType.CONNECTION_ERROR -> context.getString(R.string.text_message_internet_error)
            VeraTVErrorType.AUTHENTICATION_ERROR -> context.getString(R.string.error_auth_server)
            VeraTVErrorType.AUTHORIZATION_ERROR -> context.getString(R.string.error_authorization_error)
            VeraTVErrorType.SUBSCRIPTION_NEEDED -> context.getString(R.string.error_suscription_needed)
            // The default configuration and its message must both be present here, because the !!
            // throws NullPointerException otherwise.
            VeraTVErrorType.SHOULD_UPDATE -> CdsConfigurations.getDefaultConfig()?.mandatoryVersionMessage!!
            VeraTVErrorType.REPRODUCTIONS_MAX_LIMIT -> context.getString(R.string.reproductions_max_limit)
            VeraTVErrorType.INVALID_TOKEN_ERROR -> context.getString(R.string.error_invalid_token_description)
            VeraTVErrorType.GENERIC_CUSTOM_ERROR -> errorMsg
        }
    }

    fun getActionMsg(): String{
        val context = VeraTVApplication.applicationContext()
        return when(errorType){
            // Every type other than these two gets the plain OK label.
            VeraTVErrorType.CONNECTION_ERROR -> context.getString(R.string.noconnection_action)
            VeraTVErrorType.SHOULD_UPDATE -> context.getString(R.string.update_lbl)
            else -> context.getString(R.string.ok)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum name is the whole parcel, so renaming a constant breaks reading parcels written
        // under the old name.
        parcel.writeString(errorType.name)
    }

    override fun describeContents(): Int {
        // 0 means the parcel contains no file descriptors.
        return 0
    }

    /**
     * The companion must be named CREATOR, because Android looks up that field to unparcel the
     * object.
     */
    companion object CREATOR : Parcelable.Creator<VeraTVError> {
        override fun createFromParcel(parcel: Parcel): VeraTVError {
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            return VeraTVError(VeraTVErrorType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<VeraTVError?> {
            return arrayOfNulls(size)
        }
    }
}
