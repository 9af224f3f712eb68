/*
 * Calls updateFavorite with false and the current time for every selected item key, then turns
 * edit mode off.
 */
package app.wallpaper.viewmodel

class DeleteFavoriteItemsJob(private val viewModel: FavoritePageViewModel) {

    suspend fun run() {
        viewModel.selectedItems.forEach { item ->
            viewModel.repository.database.wallpaperDao().updateFavorite(
                item.key, false, System.currentTimeMillis()
            )
        }

        viewModel.isEditMode.value = false
    }
}
