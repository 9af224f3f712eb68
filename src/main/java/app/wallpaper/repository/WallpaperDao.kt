/*
 * Updates and counts rows of the wallpaper table, with each update matching one row by its primary
 * key.
 */
package app.wallpaper.repository

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteOpenHelper

class WallpaperDao(private val helper: SQLiteOpenHelper) {

    /**
     * Booleans are stored as 1 or 0. An unknown key changes no row and inserts none, and the
     * result is the changed row count.
     */
    fun updateFavorite(key: String, favorite: Boolean, time: Long) =
        update(key, ContentValues().apply { put("favorite", favorite); put("favoriteTime", time) })

    fun updateDownloaded(key: String, downloaded: Boolean) =
        update(key, ContentValues().apply { put("downloaded", downloaded) })

    /**
     * For example, with rows a and b of type 2 and row c of type 0, all in category x,
     * countByCategory("x", 2) gives 2.
     */
    fun countByCategory(categoryId: String, type: Int): Int = DatabaseUtils.longForQuery(helper.readableDatabase,
        "SELECT COUNT(*) FROM wallpaper WHERE categoryId = ? AND type = ?", arrayOf(categoryId, type.toString())).toInt()

    private fun update(key: String, values: ContentValues) =
        helper.writableDatabase.update("wallpaper", values, "key = ?", arrayOf(key))
}
