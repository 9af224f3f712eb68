/*
 * Owns one database and one Preferences for a context; updateImage sets the downloaded flag of the
 * wallpaper row with the given key.
 */
package app.wallpaper.repository

import android.content.Context

class Repository(context: Context) {

    val database = WallpaperDatabase(context)
    val preferences = Preferences(context)

    fun updateImage(key: String, downloaded: Boolean) {
        database.wallpaperDao().updateDownloaded(key, downloaded)
    }
}
