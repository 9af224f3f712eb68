package app.wallpaper

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startCreatesTheViewModelsOnTheApplicationsRepository() {
        val activity = startApp()
        val app = RuntimeEnvironment.getApplication() as WallpaperApplication
        assertSame(app.repository, activity.favoritePageViewModel.repository)
        assertSame(app.repository, activity.downloadedPageViewModel.repository)
        assertSame(app.repository, activity.categoryPageViewModel.repository)
        assertSame(app, activity.previewViewModel.getApplication())
    }
}
