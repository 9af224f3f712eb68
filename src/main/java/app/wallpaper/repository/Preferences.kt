/*
 * Reads the current type from the private app.wallpaper preferences, giving 0 when none has been
 * saved.
 */
package app.wallpaper.repository

import android.content.Context

class Preferences(context: Context) {

    private val sharedPreferences = context.getSharedPreferences("app.wallpaper", Context.MODE_PRIVATE)

    fun currentType(): Int = sharedPreferences.getInt("current_type", 0)
}
