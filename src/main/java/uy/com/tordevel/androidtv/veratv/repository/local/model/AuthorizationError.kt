/*
 * Holds an error flag and a numeric code. Reading errorType maps code 501 to SUBSCRIPTION_NEEDED
 * and otherwise returns AUTHORIZATION_ERROR.
 */
package uy.com.tordevel.androidtv.veratv.repository.local.model

class AuthorizationError (var isError: Boolean = false, var errorCode: Int = 0){

    val errorType: VeraTVErrorType
        get() {
            // The result is stored in the field, so after one read with 501 the value stays
            // SUBSCRIPTION_NEEDED even if errorCode changes later.
            if (errorCode == 501) {
                _errorType = VeraTVErrorType.SUBSCRIPTION_NEEDED
            }
            return _errorType
        }

    private var _errorType: VeraTVErrorType = VeraTVErrorType.AUTHORIZATION_ERROR
}
