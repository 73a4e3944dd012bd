/*
 * Closed set of failures that setting up content can report, each an Error carrying a message.
 */
package uy.com.tordevel.androidtv.veratv.repository.models

import uy.com.tordevel.androidtv.veratv.dto.Error

sealed class ContentSetupError(msg : String) : Error(msg){
    /**
     * InvalidLogin and InvalidIP pass no message text; the Restricted message is optional.
     */
    class InvalidLogin(): ContentSetupError("")
    class Restricted(errorMsg : String= ""): ContentSetupError(errorMsg)
    class InvalidIP() : ContentSetupError("")
    class Generic(msg: String) : ContentSetupError(msg)
}
