/*
 * Drives the splash screen by first refreshing remote configurations and then, in their callback,
 * refreshing content into the local database. The outcome is exposed as a StateFlow that starts at
 * Loading and becomes Ready or Error from the boolean the repository reports. needsToUpdate
 * separately checks whether a forced APK update applies.
 */
package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uy.com.tordevel.androidtv.veratv.repository.ContentRepository
import uy.com.tordevel.androidtv.veratv.repository.local.database.AppContentDatabase
import uy.com.tordevel.androidtv.veratv.repository.remote.CdsConfigurations
import uy.com.tordevel.androidtv.veratv.util.shouldForceApkUpdate

class SplashViewModel(application: Application): AndroidViewModel(application) {

    private val _splashState = MutableStateFlow<SplashState>(SplashState.Loading)
    val splashState: StateFlow<SplashState>
        get() = _splashState

    private val repository = ContentRepository(AppContentDatabase.getInstance(application).contentDao)

    init {
        viewModelScope.launch {
        CdsConfigurations.updateConfigurations {
            repository.updateContentFromRemote {
                // true maps to Ready and false to Error; until this callback runs, the state stays
                // Loading.
                _splashState.value =   if (it){ SplashState.Ready} else SplashState.Error
            }
            }
        }
    }

    fun needsToUpdate(): Boolean = shouldForceApkUpdate(getApplication())

    sealed class SplashState {
        object Loading : SplashState()
        object Ready : SplashState()
        object Error : SplashState()
    }

}
