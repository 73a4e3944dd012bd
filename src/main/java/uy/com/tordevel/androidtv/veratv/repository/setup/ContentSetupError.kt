package uy.com.tordevel.androidtv.veratv.repository.setup

import uy.com.tordevel.androidtv.veratv.dto.Error

/**
 * Errors reported when a content setup is not OK.
 */
sealed class ContentSetupError(msg: String) : Error(msg) {
    class Restricted(errorMsg: String = "") : ContentSetupError(errorMsg)
    /**
     * InvalidIP carries an empty message, so callers can tell it apart only by type.
     */
    class InvalidIP : ContentSetupError("")
    class Generic(msg: String) : ContentSetupError(msg)
}
