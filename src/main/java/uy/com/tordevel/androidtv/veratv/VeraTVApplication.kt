/*
 * Creates the app-wide singletons: the constructor stores the Application in the companion, and
 * onCreate initialises preferences and builds the CDS client. Both companion properties are
 * lateinit, so reading them before those steps run throws UninitializedPropertyAccessException.
 * abortSession logs the user out and, in the logout callback, opens the error screen with an
 * invalid-token error type.
 */
package uy.com.tordevel.androidtv.veratv

import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import uy.com.tordevel.androidtv.veratv.repository.AuthenticationHandler
import uy.com.tordevel.androidtv.veratv.repository.Configuration
import uy.com.tordevel.androidtv.veratv.repository.local.PreferenceController
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVErrorType
import uy.com.tordevel.androidtv.veratv.ui.activity.GeneralErrorActivity
import uy.com.tordevel.cds.CDSClient
import uy.com.tordevel.cds.CDSClientBuilder

class VeraTVApplication : Application() {

    companion object {
        lateinit var instance: VeraTVApplication

        fun applicationContext(): Context = instance.applicationContext

        lateinit var cdsRepository: CDSClient

        fun abortSession(msg: String) {
            AuthenticationHandler().logoutExplicitly {
                // An Application context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                val intent = Intent(instance, GeneralErrorActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("errorType", VeraTVErrorType.INVALID_TOKEN_ERROR)
                }
                instance.startActivity(intent)
            }
        }
    }

    init {
        // Runs during construction, so instance is set before onCreate and before any component
        // can read it.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        PreferenceController.init(applicationContext)

        // Each URL comes from a JVM system property and falls back to the given default when that
        // property is unset.
        val client = CDSClientBuilder()
                .withContext(applicationContext)
                .addBaseUrl(System.getProperty("veratv.cds.url", "http://content-api.example"))
                .addTracingUrl(System.getProperty("veratv.tracing.url", "https://tracking-api.example"))
                .addUserAgent(WebView(this).settings.userAgentString)
                .addServiceConfig(Configuration.CDS_SERVICE_ID, "SERVICE_KEY_PLACEHOLDER")
                .addFrontendId(Configuration.CDS_FRONTEND_ID)
                .addApiKey("API_KEY_PLACEHOLDER")
                .init()

        // Assigned only after init() returns, so a throw while building leaves cdsRepository
        // uninitialised.
        cdsRepository = client
    }
}
