/*
 * Holds the app's single Repository, built lazily on first access and shared by the view models.
 */
package app.wallpaper

import android.app.Application
import app.wallpaper.repository.Repository

class WallpaperApplication : Application() {

    val repository by lazy { Repository(this) }
}
