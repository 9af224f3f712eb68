/*
 * Marks every image id stored with type 3 as selected, then sets autoReady once the whole list is
 * applied.
 */
package app.wallpaper.viewmodel

import app.wallpaper.repository.ImageRecord

class LoadAutoCategoriesJob(private val viewModel: BaseViewModel) {

    suspend fun run() {
        val images: List<ImageRecord> =
            viewModel.repository.database.imageDao().getByType(3)
        images.forEach { image -> viewModel.selectedItems[image.imageId] = true }

        viewModel.autoReady.value = true
    }
}
