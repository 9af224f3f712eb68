/*
 * Calls repository.updateImage with false for every selected item key, then turns edit mode off.
 */
package app.wallpaper.viewmodel

class DeleteDownloadedItemsJob(private val viewModel: DownloadedPageViewModel) {

    suspend fun run() {
        viewModel.selectedItems.forEach { item ->
            viewModel.repository.updateImage(item.key, false)
        }

        viewModel.isEditMode.value = false
    }
}
