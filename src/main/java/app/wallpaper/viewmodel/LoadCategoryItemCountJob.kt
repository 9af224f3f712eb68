/*
 * Counts wallpapers per category for the current type from preferences, running one DAO query per
 * category. It publishes the whole map of counts at once, then logs the elapsed time.
 */
package app.wallpaper.viewmodel

import app.wallpaper.repository.CategoryRecord
import app.wallpaper.util.Logger

class LoadCategoryItemCountJob(private val categories: List<CategoryRecord>,
                               private val viewModel: CategoryPageViewModel) {

    suspend fun run() {
        val startLoadCategoryItemTime = System.currentTimeMillis()

        val categoryItemCounts = HashMap<String, Int>()
        // A category with a null id throws here, so nothing is published.
        categories.forEach { category ->
            val categoryId: String = category.id!!
            val count: Int = viewModel.repository.database.wallpaperDao()
                .countByCategory(categoryId, viewModel.repository.preferences.currentType())
            categoryItemCounts[categoryId] = count
        }
        viewModel.categoryItemCounts.value = categoryItemCounts

        val loadCategoryItemTime = System.currentTimeMillis() - startLoadCategoryItemTime
        Logger.logDebug("loadCategoryItemCount - time: $loadCategoryItemTime")
    }
}
