package app.wallpaper

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewViewModelTest {

    private val activity = startApp()
    private val viewModel = activity.previewViewModel.apply {
        url = File(activity.filesDir, "image.png").apply {
            outputStream().use { Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
    }

    private fun share(): Intent? {
        val job: Job = viewModel.shareImageWallpaper()
        while (job.isActive) shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity.application).nextStartedActivity
    }

    @Test
    fun setWallpaperSetsTheCroppedImageScaledToTheOutHeight() {
        val manager = shadowOf(WallpaperManager.getInstance(activity))
        val flag = WallpaperManager.FLAG_SYSTEM
        assertFalse(runBlocking { viewModel.setWallpaper(RectF(300f, 100f, 100f, 500f), 100, 200, flag).await() })
        assertNull(manager.getBitmap(flag))
        assertTrue(runBlocking { viewModel.setWallpaper(RectF(100f, 100f, 300f, 500f), 100, 200, flag).await() })
        // The 200x400 crop widens by 20 pixels a side, then scales to 200 high.
        assertEquals(listOf(120, 200), manager.getBitmap(flag)!!.let { listOf(it.width, it.height) })
    }

    @Test
    fun shareImageWallpaperStartsAChooserForTheImage() {
        val send = share()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "image/jpg"), listOf(send.action, send.type))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(400, activity.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }.width)
        assertFalse(viewModel.isSharing)
        viewModel.url = "/missing.png"
        assertNull(share())
    }
}
