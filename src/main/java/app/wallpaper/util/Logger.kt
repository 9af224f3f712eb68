package app.wallpaper.util

import android.util.Log

object Logger {
    @JvmStatic
    fun logDebug(msg: String) {
        Log.d("WALL_dana#" + callerTag(), msg)
    }

    @JvmStatic
    fun logError(msg: String) {
        Log.e("WALL_dana#" + callerTag(), msg)
    }

    // Class name of the frame two levels up the stack, used as the log tag suffix
    @JvmStatic
    fun callerTag(): String {
        // Index 2 skips callerTag and logDebug/logError. When callerTag is called directly, it
        // names the caller's caller instead.
        val callerClassName = Throwable().stackTrace[2].className
        // Drops text up to the first dot, so "app.wallpaper.util.Logger" becomes
        // "wallpaper.util.Logger".
        return callerClassName.substring(callerClassName.indexOf(".") + 1)
    }
}
