/*
 * Reads the image rows of one numeric type and records an image id under a type.
 */
package app.wallpaper.repository

interface ImageDao {

    fun getByType(type: Int): List<ImageRecord>

    fun markImage(type: Int, imageId: String)
}
