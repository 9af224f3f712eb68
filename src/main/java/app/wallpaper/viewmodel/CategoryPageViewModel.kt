/*
 * Starts the category jobs on the IO dispatcher in viewModelScope, so they are cancelled when the
 * view model is cleared. Each call returns its Job so callers can join it.
 */
package app.wallpaper.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.wallpaper.repository.CategoryRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CategoryPageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Maps category id to the item count of the current type; WallpaperAppTest expects it to stay
     * empty when any category id is null.
     */
    val categoryItemCounts = MutableStateFlow<Map<String, Int>>(emptyMap())

    fun loadCategoryItemCount(categories: List<CategoryRecord>) =
        viewModelScope.launch(Dispatchers.IO) { LoadCategoryItemCountJob(categories, this@CategoryPageViewModel).run() }

    fun loadAutoCategories() = viewModelScope.launch(Dispatchers.IO) { LoadAutoCategoriesJob(this@CategoryPageViewModel).run() }

    fun saveAutoCategories(imageId: String, add: Boolean) =
        viewModelScope.launch(Dispatchers.IO) { SaveAutoCategoriesJob(this@CategoryPageViewModel, imageId, add).run() }
}
