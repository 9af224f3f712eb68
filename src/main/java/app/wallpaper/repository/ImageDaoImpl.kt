/*
 * Implements ImageDao on the image table of a SQLiteOpenHelper, matching rows on the type and
 * imageId pair.
 */
package app.wallpaper.repository

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class ImageDaoImpl(private val helper: SQLiteOpenHelper) : ImageDao {

    override fun getByType(type: Int): List<ImageRecord> = helper.readableDatabase
        .rawQuery("SELECT id, type, imageId FROM image WHERE type = ?", arrayOf(type.toString())).use { cursor ->
            List(cursor.count) {
                // The cursor starts before the first row, so each element moves one row on;
                // columns are read by index in SELECT order.
                cursor.moveToNext()
                ImageRecord(cursor.getLong(0), cursor.getInt(1), cursor.getString(2))
            }
        }

    /**
     * The 0 id is never written; insert stores only type and imageId, so AUTOINCREMENT assigns the
     * id.
     */
    override fun markImage(type: Int, imageId: String) = insert(ImageRecord(0L, type, imageId))

    fun insert(record: ImageRecord) {
        val values = ContentValues().apply { put("type", record.type); put("imageId", record.imageId) }
        // Because of UNIQUE(type, imageId), marking the same pair twice keeps one row.
        helper.writableDatabase.insertWithOnConflict("image", null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * Deletes by type and imageId, not by id, and returns the number of removed rows.
     */
    fun delete(record: ImageRecord) =
        helper.writableDatabase.delete("image", "type = ? AND imageId = ?", arrayOf(record.type.toString(), record.imageId))
}
