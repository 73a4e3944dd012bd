/*
 * Reports the app as paused whenever this process's current importance, read from
 * ActivityManager's memory-state snapshot, is anything but foreground.
 */
package uy.com.tordevel.androidtv.veratv.helper

import android.app.ActivityManager

class ActivityManagerHelper {

    /**
     * Devuelve si la aplicación no está en foreground
     */
    val isPause: Boolean
        get() {
            val myProcess = ActivityManager.RunningAppProcessInfo()
            // Fills myProcess in place with this process's current state, including importance.
            ActivityManager.getMyMemoryState(myProcess)
            return myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
}
