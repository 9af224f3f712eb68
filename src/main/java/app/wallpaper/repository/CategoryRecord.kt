/*
 * A category with a nullable id, as passed to the item count load.
 */
package app.wallpaper.repository

data class CategoryRecord(val id: String?)
