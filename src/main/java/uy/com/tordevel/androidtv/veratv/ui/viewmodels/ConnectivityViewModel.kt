package uy.com.tordevel.androidtv.veratv.ui.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private const val CONNECTION_TAG = "VeraTVConn"

/**
 * Informa cambios en la conectividad a red
 */
class ConnectivityViewModel: ViewModel(){

    private val _availableConnection: MutableLiveData<Boolean> = MutableLiveData()

    val availableConnection: MutableLiveData<Boolean>
        get() = _availableConnection

    /**
     * Define un [Job] para el [CoroutineContext] del [CoroutineScope] el cual es usado para lanzar corrutinas
     */
    private var job = Job()

    /**
     * Define el [CoroutineScope] en el cual las corrutinas son lanzadas.
     */
    private var scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Publica el nuevo estado de la conexion en el hilo principal.
     */
    fun updateStateConnection(available: Boolean) {
        Log.d(CONNECTION_TAG, if (available) "connection available" else "lost connection")
        // Launching on Main lets callers report from any thread, since setting value must happen
        // on the main thread.
        scope.launch {
            _availableConnection.value = available
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Once the scope is cancelled, later updateStateConnection calls launch nothing and their
        // updates are dropped.
        scope.cancel()
    }

}
