package app.wallpaper.viewmodel

import app.wallpaper.repository.ImageRecord

class SaveAutoDownloadJob(private val viewModel: BaseViewModel,
                          private val imageId: String, private val add: Boolean) {

    suspend fun run() {
        // When add is true, markImage is called. Otherwise the type 2 record is deleted.
        if (add) {
            viewModel.repository.database.imageDao().markImage(
                2, imageId)
        } else {
            viewModel.repository.database.imageDao().delete(
                ImageRecord(0L, 2, imageId))
        }
    }
}
