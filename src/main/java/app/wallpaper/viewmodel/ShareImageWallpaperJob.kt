/*
 * Prepares a share file from the preview view model and, only when that succeeds, launches the
 * share on the main dispatcher.
 */
package app.wallpaper.viewmodel

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareImageWallpaperJob(private val viewModel: PreviewViewModel) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.isSharing = true

        val context = viewModel.getApplication<Application>()
        val shareFile = viewModel.createShareFile(context)

        if (PreviewViewModel.prepareShareFile(viewModel, context, shareFile)) {
            scope.launch(Dispatchers.Main) {
                viewModel.shareFile(context, shareFile, "image/jpg")
            }
        }

        // isSharing goes false right after the launch, not when the share on the main thread
        // finishes.
        viewModel.isSharing = false
    }
}
