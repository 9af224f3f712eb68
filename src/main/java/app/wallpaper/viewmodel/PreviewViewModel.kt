/*
 * Backs the image preview: it holds the image url, sets a cropped part of it as wallpaper on the
 * IO dispatcher, and shares it. Sharing takes three steps: createShareFile names a fixed cache
 * file, prepareShareFile fills it from the url, and shareFile offers it through a chooser.
 */
package app.wallpaper.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.wallpaper.util.Logger
import app.wallpaper.util.WallpaperSetter
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

class PreviewViewModel(application: Application) : AndroidViewModel(application) {

    var url = ""
    /**
     * WallpaperAppTest expects this to be false again once a share has finished.
     */
    var isSharing = false

    fun shareImageWallpaper() = viewModelScope.launch(Dispatchers.IO) { ShareImageWallpaperJob(this@PreviewViewModel).run(this) }

    /**
     * The Deferred gives WallpaperSetter's Boolean result for the current url; whichWallpaper is a
     * WallpaperManager flag such as FLAG_SYSTEM.
     */
    fun setWallpaper(cropBound: RectF, outWidth: Int, outHeight: Int, whichWallpaper: Int) =
        viewModelScope.async(Dispatchers.IO) {
            WallpaperSetter.setCroppedWallpaper(getApplication(), url, cropBound, outWidth, outHeight, whichWallpaper)
        }

    // res/xml/file_paths.xml shares the cache folder.
    fun createShareFile(context: Context) = File(context.cacheDir, "share.jpg")

    fun shareFile(context: Context, file: File, mimeType: String) {
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser carries the send intent in EXTRA_INTENT. FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context, such as the application, start it.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {

        fun prepareShareFile(viewModel: PreviewViewModel, context: Context, shareFile: File): Boolean = try {
            // get() blocks until Glide has loaded the bitmap, so this must run off the main
            // thread.
            val bitmap = Glide.with(context).asBitmap().load(viewModel.url).submit().get()
            // The result is compress's success flag; a failed load or write is logged and gives
            // false.
            shareFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            Logger.logError("prepareShareFile - $e")
            false
        }
    }
}
