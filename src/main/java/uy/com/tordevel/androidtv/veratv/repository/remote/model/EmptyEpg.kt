package uy.com.tordevel.androidtv.veratv.repository.remote.model

import uy.com.tordevel.androidtv.veratv.repository.models.Content
import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent

/**
 * A placeholder EPG entry for a time with no programme: channel id -1, which is what
 * EpgContent.isEmpty() checks.
 */
class EmptyEpg : EpgContent(Content(), -1)
