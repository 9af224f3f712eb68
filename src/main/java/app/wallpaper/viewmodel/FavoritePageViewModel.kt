/*
 * Starts the favorite page's jobs on the IO dispatcher in viewModelScope and returns each Job.
 */
package app.wallpaper.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoritePageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * WallpaperAppTest expects the selected keys to lose the favorite flag and get a positive
     * favoriteTime, and edit mode to end.
     */
    fun deleteFavoriteItems() = viewModelScope.launch(Dispatchers.IO) { DeleteFavoriteItemsJob(this@FavoritePageViewModel).run() }

    fun loadAutoFavorite() = viewModelScope.launch(Dispatchers.IO) { LoadAutoFavoriteJob(this@FavoritePageViewModel).run() }

    fun saveAutoFavorite(imageId: String, add: Boolean) =
        viewModelScope.launch(Dispatchers.IO) { SaveAutoFavoriteJob(this@FavoritePageViewModel, imageId, add).run() }
}
