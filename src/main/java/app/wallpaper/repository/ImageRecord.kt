/*
 * One image table row; id is 0 for a row that has not been stored yet.
 */
package app.wallpaper.repository

data class ImageRecord(val id: Long, val type: Int, val imageId: String)
