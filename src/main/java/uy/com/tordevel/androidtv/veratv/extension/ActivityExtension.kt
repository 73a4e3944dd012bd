/*
 * Extension helpers for Activities and Contexts covering launching and closing screens, toasts,
 * connectivity checks and leanback row selection. isConnected is the shared test behind
 * checkConnectionState, which pushes the result into a view model, and checkAndShowNetworkError,
 * which replaces the current screen with the error screen.
 */
package uy.com.tordevel.androidtv.veratv.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import uy.com.tordevel.androidtv.veratv.repository.local.model.VeraTVErrorType
import uy.com.tordevel.androidtv.veratv.repository.models.IContent
import uy.com.tordevel.androidtv.veratv.ui.activity.GeneralErrorActivity
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.ConnectivityViewModel
import uy.com.tordevel.androidtv.veratv.ui.vo.CardItemContent

/**
 * The reified T lets the caller name the target as a type argument, and init configures the intent
 * before launch, as in goToActivity<X> { putExtra(...) }.
 */
inline fun <reified T : Activity> Activity.goToActivity( init: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    intent.init()
    startActivity(intent)
}

/**
 * Uses the setResult overload with or without data depending on intent, then finishes the activity
 * in both cases.
 */
fun Activity.close(resultCode: Int, intent: Intent? = null) {
    if(isNull(intent)){
        setResult(resultCode)
    }else{
        setResult(resultCode, intent)
    }
    finish()
}


inline fun <reified T : Activity> Activity.goToActivityResult(requestCode: Int, init: Intent.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    intent.init()
    startActivityForResult(intent, requestCode)
}

/**
 * activeNetworkInfo is null when there is no network, and the == true comparison maps that null to
 * false.
 */
fun Context.isConnected(): Boolean {
    return (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.isConnected == true
}

fun Context.showShortToast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.checkConnectionState(connectivityViewModel: ConnectivityViewModel) {
    if (isConnected()) {
        connectivityViewModel.updateStateConnection(true)
    } else {
        connectivityViewModel.updateStateConnection(false)
    }
}

/**
 * In the same row, returns the index of the first card whose content id matches item's, or current
 * if none matches. Otherwise it selects row pos at item current and returns current. Example: a
 * match at index 3 returns 3.
 */
fun Context.selectItemByPosition(pos: Int, current: Int, row: ListRow, item: CardItemContent<*>, rowsSupportFragment: RowsSupportFragment, isSameRow: Boolean ): Int{
    var selection = current
    if (isSameRow) {
        val actionList = row.adapter
        for (j in 0 until actionList.size()) {
            // Each adapter item is cast to CardItemContent, so any other item type throws
            // ClassCastException.
            val data = (actionList.get(j) as CardItemContent<*>).data
            val itemData = item.data
            if (data is IContent && itemData is IContent && data.contentId == itemData.contentId) {
                selection = j
                break
            }
        }

    } else {

        // At this point selection still equals current.
        rowsSupportFragment.setSelectedPosition(pos, true, ListRowPresenter.SelectItemViewHolderTask(selection))
    }
    return selection
}

/**
 * Checks whether the device has an active connection.
 * If there's no connection a generic error is shown and this activity is finished.
 * @param goToSplash passed to the error screen as the "extra_from_splash" extra.
 */
fun Activity.checkAndShowNetworkError(goToSplash: Boolean) {
    if (!isConnected()) {
        val intent = Intent(this, GeneralErrorActivity::class.java)
        intent.putExtra("extra_from_splash", goToSplash)
        intent.putExtra("errorType", VeraTVErrorType.CONNECTION_ERROR)
        startActivity(intent)
        // Finishing after the launch means Back from the error screen does not return to this
        // activity.
        finish()
    }
}
