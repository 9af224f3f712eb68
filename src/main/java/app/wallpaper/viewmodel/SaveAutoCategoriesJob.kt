package app.wallpaper.viewmodel

import app.wallpaper.repository.ImageDaoImpl
import app.wallpaper.repository.ImageRecord

class SaveAutoCategoriesJob(private val viewModel: BaseViewModel,
                            private val imageId: String, private val add: Boolean) {

    suspend fun run() {
        // When add is true, markImage is called. Otherwise a type 3 record with id 0L is inserted;
        // the cast throws unless the DAO is ImageDaoImpl.
        if (add) {
            viewModel.repository.database.imageDao().markImage(
                3, imageId)
        } else {
            (viewModel.repository.database.imageDao() as ImageDaoImpl).insert(
                ImageRecord(0L, 3, imageId))
        }
    }
}
