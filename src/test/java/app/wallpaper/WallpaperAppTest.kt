/*
 * Runs the app's view models under Robolectric against a fresh activity and database for each
 * test. It seeds wallpaper rows with SQL and checks what the jobs do to the tables, the view
 * models' state flows, the wallpaper manager and the started activities. The field initializers
 * build the activity, so the repository, database and view models all come from one application.
 * Jobs are awaited with finish, which blocks until every given Job completes.
 */
package app.wallpaper

import android.app.WallpaperManager
import android.content.Intent
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import app.wallpaper.repository.CategoryRecord
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperAppTest {

    // AndroidViewModelFactory keeps the first Application in a static, and Robolectric makes one a test.
    private val activity = AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
        .let { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val favorite = activity.favoritePageViewModel
    private val downloaded = activity.downloadedPageViewModel
    private val category = activity.categoryPageViewModel
    private val preview = activity.previewViewModel
    /**
     * The writable database of the shared repository, so the seeded rows are the ones the jobs
     * read.
     */
    private val db = favorite.repository.database.writableDatabase

    /**
     * Seeds a row in category 'x' with favorite and downloaded set to 1 and favoriteTime left at
     * its default of 0.
     */
    private fun wallpaper(key: String, type: Int) = db.execSQL(
        "INSERT INTO wallpaper (key, categoryId, type, favorite, downloaded) VALUES (?, 'x', ?, 1, 1)", arrayOf<Any>(key, type))

    /**
     * Reads one column for keys a, b and c, in that order; longForQuery throws if a row is
     * missing.
     */
    private fun column(name: String) =
        listOf("a", "b", "c").map { DatabaseUtils.longForQuery(db, "SELECT $name FROM wallpaper WHERE key = ?", arrayOf(it)) }

    /**
     * join waits without rethrowing a failed job's exception, so only the assertions reveal a
     * failure.
     */
    private fun finish(vararg jobs: Job) = runBlocking { jobs.forEach { it.join() } }

    private fun share(url: String): Intent? {
        preview.url = url
        val job = preview.shareImageWallpaper()
        // Idling the main looper while the job runs lets any work it posts to the main thread go
        // ahead.
        while (job.isActive) shadowOf(Looper.getMainLooper()).idle()
        // Gives null when nothing was started, which is what the missing-file case checks.
        return shadowOf(activity.application).nextStartedActivity
    }

    private fun image() = File(activity.filesDir, "i.png").apply {
        // PNG ignores the quality argument, so 0 still writes the full 400x800 image.
        outputStream().use { Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, it) }
    }.path

    @Test
    fun startGivesTheViewModelsTheApplicationsRepository() {
        val app = RuntimeEnvironment.getApplication() as WallpaperApplication
        listOf(favorite, downloaded, category).forEach { assertSame(app.repository, it.repository) }
        assertSame(app, preview.getApplication())
    }

    @Test
    fun deleteJobsClearTheSelectedItemsFlagAndEndEditMode() {
        listOf("a", "b", "c").forEach { wallpaper(it, 0) }
        listOf(downloaded, favorite).forEach {
            // Only a and b are selected, so c keeps both flags and its zero favoriteTime.
            it.selectedItems += mapOf("a" to true, "b" to true)
            it.isEditMode.value = true
        }
        // Both jobs run at the same time on the IO dispatcher against the same database.
        finish(downloaded.deleteDownloadedItems(), favorite.deleteFavoriteItems())
        assertEquals(listOf(0L, 0L, 1L), column("downloaded"))
        assertEquals(listOf(0L, 0L, 1L), column("favorite"))
        assertEquals(listOf(true, true, false), column("favoriteTime").map { it > 0 })
        assertFalse(downloaded.isEditMode.value || favorite.isEditMode.value)
    }

    @Test
    fun loadAutoAddsTheSavedImagesOfItsTypeOnly() {
        val saves = listOf(favorite::saveAutoFavorite, downloaded::saveAutoDownload, category::saveAutoCategories)
        // Each round calls the three saves with ids such as f0, f1 and f2, one per view model. The
        // x ids are added and then removed, leaving only the f ids stored.
        listOf("f" to true, "x" to true, "x" to false).forEach { (id, add) ->
            finish(*saves.mapIndexed { i, save -> save("$id$i", add) }.toTypedArray())
        }
        listOf(favorite, downloaded, category).forEach { it.selectedItems["old"] = true }
        finish(favorite.loadAutoFavorite(), downloaded.loadAutoDownload(), category.loadAutoCategories())
        // Each view model sees only the id saved under its own type, and the earlier old entry
        // survives the load.
        assertEquals(List(3) { mapOf("old" to true, "f$it" to true) },
            listOf(favorite, downloaded, category).map { it.selectedItems })
        assertTrue(favorite.autoReady.value && downloaded.autoReady.value && category.autoReady.value)
    }

    @Test
    fun loadCategoryItemCountCountsTheCurrentTypeAndLogsUnderItsClass() {
        // Writes the same preference file that Preferences reads, so the count uses type 2.
        activity.getSharedPreferences("app.wallpaper", 0).edit().putInt("current_type", 2).commit()
        listOf("a" to 2, "b" to 2, "c" to 0).forEach { wallpaper(it.first, it.second) }
        // A null category id leaves the counts empty rather than partly filled.
        finish(category.loadCategoryItemCount(listOf(CategoryRecord("x"), CategoryRecord(null))))
        assertEquals(emptyMap<String, Int>(), category.categoryItemCounts.value)
        finish(category.loadCategoryItemCount(listOf(CategoryRecord("x"), CategoryRecord("y"))))
        // Row c is in category x but has type 0, so x counts 2; y has no rows and counts 0.
        assertEquals(mapOf("x" to 2, "y" to 0), category.categoryItemCounts.value)
        // The log tag ends with the job's package and class name.
        assertTrue(ShadowLog.getLogsForTag("WALL_dana#wallpaper.viewmodel.LoadCategoryItemCountJob").isNotEmpty())
    }

    @Test
    fun setWallpaperSetsTheCroppedImageScaledToTheOutHeight() {
        preview.url = image()
        // The shadow keeps the bitmap stored by each set call, per flag.
        val manager = shadowOf(WallpaperManager.getInstance(activity))
        val flag = WallpaperManager.FLAG_SYSTEM
        // A left edge of 300, past the right edge of 100, makes an inverted crop, which fails and
        // stores nothing.
        assertFalse(runBlocking { preview.setWallpaper(RectF(300f, 100f, 100f, 500f), 100, 200, flag).await() })
        assertNull(manager.getBitmap(flag))
        // The 240x400 widened crop scales by 0.5 to fit the out height of 200, giving 120x200
        // rather than the requested width of 100.
        assertTrue(runBlocking { preview.setWallpaper(RectF(100f, 100f, 300f, 500f), 100, 200, flag).await() })
        // The 200x400 crop widens by 20 pixels a side, then scales to 200 high.
        assertEquals(listOf(120, 200), manager.getBitmap(flag)!!.let { listOf(it.width, it.height) })
    }

    @Test
    fun shareImageWallpaperStartsAChooserForTheImage() {
        // createChooser wraps the send intent, so the test reads it back from EXTRA_INTENT.
        val send = share(image())!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "image/jpg"), listOf(send.action, send.type))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared JPEG decodes to the source's 400-pixel width, so the image is re-encoded at
        // full size.
        assertEquals(400, activity.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }.width)
        assertFalse(preview.isSharing)
        // A path that cannot be loaded starts no chooser.
        assertNull(share("/missing.png"))
    }
}
