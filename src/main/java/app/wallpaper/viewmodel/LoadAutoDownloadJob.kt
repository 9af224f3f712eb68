/*
 * Marks every image id stored with type 2 as selected, then sets autoReady once the whole list is
 * applied.
 */
package app.wallpaper.viewmodel

import app.wallpaper.repository.ImageRecord

class LoadAutoDownloadJob(private val viewModel: BaseViewModel) {

    suspend fun run() {
        val images: List<ImageRecord> =
            viewModel.repository.database.imageDao().getByType(2)
        images.forEach { image -> viewModel.selectedItems[image.imageId] = true }

        viewModel.autoReady.value = true
    }
}
