/*
 * Creates the two tables of wallpaper.db at schema version 1 and hands out DAO wrappers over this
 * helper.
 */
package app.wallpaper.repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class WallpaperDatabase(context: Context) : SQLiteOpenHelper(context, "wallpaper.db", null, 1) {

    /**
     * Each call makes a new wrapper, but all of them share this helper and its cached open
     * database.
     */
    fun imageDao() = ImageDaoImpl(this)

    fun wallpaperDao() = WallpaperDao(this)

    /**
     * Runs only when the database file is first created; the unique pair in the image table lets
     * ImageDaoImpl ignore repeated inserts.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE image (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, " +
                "imageId TEXT NOT NULL, UNIQUE(type, imageId))")
        db.execSQL("CREATE TABLE wallpaper (key TEXT PRIMARY KEY, categoryId TEXT, " +
                "type INTEGER NOT NULL DEFAULT 0, favorite INTEGER NOT NULL DEFAULT 0, " +
                "favoriteTime INTEGER NOT NULL DEFAULT 0, downloaded INTEGER NOT NULL DEFAULT 0)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
