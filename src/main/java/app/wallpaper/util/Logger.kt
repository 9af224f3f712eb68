package app.wallpaper.util

import android.util.Log

object Logger {
    @JvmStatic
    fun logDebug(msg: String) {
        Log.d("WALL_dana#" + callerTag(), msg)
    }

    @JvmStatic
    fun logError(s: String) {
        Log.e("WALL_dana#" + callerTag(), s)
    }

    // Class name of the frame two levels up the stack, used as the log tag suffix
    @JvmStatic
    fun callerTag(): String {
        // Index 2 skips callerTag and logDebug/logError. When callerTag is called directly, it
        // names the caller's caller instead.
        var callerClassName = Throwable().stackTrace[2].className
        // Drops text up to the first dot, so "app.wallpaper.util.Logger" becomes
        // "wallpaper.util.Logger".
        callerClassName = callerClassName?.substring(callerClassName.indexOf(".", 0, false) + 1) ?: "null"
        return callerClassName
    }
}
