package app.wallpaper

import android.database.DatabaseUtils
import app.wallpaper.repository.CategoryRecord
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PageJobsTest {

    private val activity = startApp()
    private val db = activity.favoritePageViewModel.repository.database.writableDatabase

    private fun wallpaper(key: String, categoryId: String, type: Int) = db.execSQL(
        "INSERT INTO wallpaper (key, categoryId, type, favorite, downloaded) VALUES (?, ?, ?, 1, 1)",
        arrayOf<Any>(key, categoryId, type))

    private fun column(name: String) =
        listOf("a", "b", "c").map { DatabaseUtils.longForQuery(db, "SELECT $name FROM wallpaper WHERE key = ?", arrayOf(it)) }

    private fun finish(vararg jobs: Job) = runBlocking { jobs.forEach { it.join() } }

    @Test
    fun deleteDownloadedItemsClearsTheSelectedOnesAndEndsEditMode() {
        listOf("a", "b", "c").forEach { wallpaper(it, "x", 0) }
        val viewModel = activity.downloadedPageViewModel
        viewModel.selectedItems += mapOf("a" to true, "b" to true)
        viewModel.isEditMode.value = true
        finish(viewModel.deleteDownloadedItems())
        assertEquals(listOf(0L, 0L, 1L), column("downloaded"))
        assertFalse(viewModel.isEditMode.value)
    }

    @Test
    fun deleteFavoriteItemsClearsTheSelectedOnesAndEndsEditMode() {
        listOf("a", "b", "c").forEach { wallpaper(it, "x", 0) }
        val viewModel = activity.favoritePageViewModel
        viewModel.selectedItems += mapOf("a" to true, "b" to true)
        viewModel.isEditMode.value = true
        finish(viewModel.deleteFavoriteItems())
        assertEquals(listOf(0L, 0L, 1L), column("favorite"))
        assertEquals(listOf(true, true, false), column("favoriteTime").map { it > 0 })
        assertFalse(viewModel.isEditMode.value)
    }

    @Test
    fun loadAutoAddsTheSavedImagesOfItsTypeOnly() {
        val favorite = activity.favoritePageViewModel
        val downloaded = activity.downloadedPageViewModel
        val category = activity.categoryPageViewModel
        finish(favorite.saveAutoFavorite("f", true), downloaded.saveAutoDownload("d", true),
            category.saveAutoCategories("c", true))
        finish(favorite.saveAutoFavorite("f", false))
        listOf(favorite, downloaded, category).forEach { it.selectedItems["old"] = true }
        finish(favorite.loadAutoFavorite(), downloaded.loadAutoDownload(), category.loadAutoCategories())
        assertEquals(mapOf("old" to true, "f" to true), favorite.selectedItems)
        assertEquals(mapOf("old" to true, "d" to true), downloaded.selectedItems)
        assertEquals(mapOf("old" to true, "c" to true), category.selectedItems)
        assertTrue(favorite.autoReady.value && downloaded.autoReady.value && category.autoReady.value)
    }

    @Test
    fun loadCategoryItemCountCountsTheCurrentTypeAndLogsUnderItsClass() {
        activity.getSharedPreferences("app.wallpaper", 0).edit().putInt("current_type", 2).commit()
        wallpaper("a", "x", 2)
        wallpaper("b", "x", 2)
        wallpaper("c", "x", 0)
        val viewModel = activity.categoryPageViewModel
        finish(viewModel.loadCategoryItemCount(listOf(CategoryRecord("x"), CategoryRecord(null))))
        assertEquals(emptyMap<String, Int>(), viewModel.categoryItemCounts.value)
        finish(viewModel.loadCategoryItemCount(listOf(CategoryRecord("x"), CategoryRecord("y"))))
        assertEquals(mapOf("x" to 2, "y" to 0), viewModel.categoryItemCounts.value)
        assertTrue(ShadowLog.getLogsForTag("WALL_dana#wallpaper.viewmodel.LoadCategoryItemCountJob").isNotEmpty())
    }
}
