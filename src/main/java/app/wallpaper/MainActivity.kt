/*
 * Creates the four page and preview view models in onCreate and keeps them in public fields, which
 * is how WallpaperAppTest reaches them. ViewModelProvider(this) scopes them to this activity, so
 * they outlive configuration changes. Its default factory builds each AndroidViewModel with the
 * application.
 */
package app.wallpaper

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.wallpaper.viewmodel.CategoryPageViewModel
import app.wallpaper.viewmodel.DownloadedPageViewModel
import app.wallpaper.viewmodel.FavoritePageViewModel
import app.wallpaper.viewmodel.PreviewViewModel

class MainActivity : ComponentActivity() {

    /**
     * These fields are set only in onCreate, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var favoritePageViewModel: FavoritePageViewModel
    lateinit var downloadedPageViewModel: DownloadedPageViewModel
    lateinit var categoryPageViewModel: CategoryPageViewModel
    lateinit var previewViewModel: PreviewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val provider = ViewModelProvider(this)
        favoritePageViewModel = provider[FavoritePageViewModel::class.java]
        downloadedPageViewModel = provider[DownloadedPageViewModel::class.java]
        categoryPageViewModel = provider[CategoryPageViewModel::class.java]
        previewViewModel = provider[PreviewViewModel::class.java]
    }
}
