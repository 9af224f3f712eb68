/*
 * Starts the downloaded page's jobs on the IO dispatcher in viewModelScope and returns each Job.
 */
package app.wallpaper.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadedPageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * WallpaperAppTest expects this to clear the downloaded flag of the selected keys and to end
     * edit mode.
     */
    fun deleteDownloadedItems() = viewModelScope.launch(Dispatchers.IO) { DeleteDownloadedItemsJob(this@DownloadedPageViewModel).run() }

    fun loadAutoDownload() = viewModelScope.launch(Dispatchers.IO) { LoadAutoDownloadJob(this@DownloadedPageViewModel).run() }

    fun saveAutoDownload(imageId: String, add: Boolean) =
        viewModelScope.launch(Dispatchers.IO) { SaveAutoDownloadJob(this@DownloadedPageViewModel, imageId, add).run() }
}
