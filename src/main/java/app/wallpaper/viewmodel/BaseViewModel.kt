/*
 * Shared state of the page view models: the application's repository, a map of selected keys, and
 * flows for edit mode and auto-load readiness.
 */
package app.wallpaper.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.wallpaper.WallpaperApplication
import kotlinx.coroutines.flow.MutableStateFlow

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val repository = getApplication<WallpaperApplication>().repository
    val selectedItems = HashMap<String, Boolean>()
    val isEditMode = MutableStateFlow(false)
    val autoReady = MutableStateFlow(false)
}
