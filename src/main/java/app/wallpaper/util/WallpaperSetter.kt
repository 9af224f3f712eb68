/*
 * Builds a wallpaper from an image URL. It loads the full bitmap through Glide, cuts out the crop
 * rectangle widened sideways by a margin, and scales the cut so its height equals outHeight. It
 * then encodes the result as JPEG at quality 90 and hands the bytes to WallpaperManager. Any
 * exception is logged and turned into a false result, and the elapsed time is logged at the end.
 */
package app.wallpaper.util

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.Log
import com.bumptech.glide.Glide
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

object WallpaperSetter {

    @JvmStatic
    fun setCroppedWallpaper(
        context: Context,
        url: String,
        cropBound: RectF,
        outWidth: Int,
        outHeight: Int,
        whichWallpaper: Int
    ): Boolean {
        val startSetWallpaperTime = System.currentTimeMillis()
        val isSet = try {
            // A zero or negative crop size returns false at once, before any image is loaded and
            // without the timing log at the end.
            if (cropBound.width() <= 0 || cropBound.height() <= 0) {
                Logger.logError("setWallpaper - crop has bad values for full size image")
                return false
            }

            Logger.logDebug("setWallpaper - url: $url" +
                    " - cropBound: $cropBound" +
                    " - outWidth: $outWidth" +
                    " - outHeight: $outHeight" +
                    " - whichWallpaper: $whichWallpaper")

            // Load the original image from URL using Glide
            val originalBitmap = Glide.with(context)
                .asBitmap().load(url).submit().get()

            // Round the crop bounds out to whole pixels
            val roundedTrueCrop = Rect()
            // roundOut floors left and top and ceils right and bottom, so fractional edges never
            // shrink the crop.
            cropBound.roundOut(roundedTrueCrop)

            // Adjust the left and right boundaries with the margin
            val marginInPixels = (outWidth * 0.20000005f * (cropBound.height() / outHeight) / 2.0f).toInt()
            // Example: outWidth 1080, outHeight 1920 and a crop 3840 tall give a margin of 216
            // pixels per side. Left stops at 0 and right at the bitmap width, but top and bottom
            // are not clamped, so an out-of-range crop makes createBitmap throw and the method
            // return false.
            roundedTrueCrop.left = maxOf(roundedTrueCrop.left - marginInPixels, 0)
            roundedTrueCrop.right = minOf(roundedTrueCrop.right + marginInPixels, originalBitmap.width)

            Logger.logDebug("setWallpaper - roundedTrueCrop: $roundedTrueCrop" +
                    " - width: ${originalBitmap.width}" +
                    " - height: ${originalBitmap.height}")

            val result = Bitmap.createBitmap(
                originalBitmap,
                roundedTrueCrop.left, roundedTrueCrop.top,
                roundedTrueCrop.width(), roundedTrueCrop.height(),
                null, true).run {

                // The width keeps the crop's aspect ratio in integer math: a 1512×3840 crop with
                // outHeight 1920 becomes 756×1920.
                Bitmap.createScaledBitmap(
                    this, roundedTrueCrop.width() * outHeight / roundedTrueCrop.height(), outHeight, true)
            }

            Logger.logDebug("setWallpaper - result - width: ${result.width}" +
                    " - height: ${result.height}")

            val tmpOut = ByteArrayOutputStream(2048)
            if (result.compress(Bitmap.CompressFormat.JPEG, 90, tmpOut)) {
                val outByteArray: ByteArray = tmpOut.toByteArray()

                // Only API 24 and up pass whichWallpaper; older devices call setStream with no
                // flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Android API >= 24
                    WallpaperManager.getInstance(context).setStream(
                        ByteArrayInputStream(outByteArray), null, true, whichWallpaper)
                } else {
                    // Android API < 24
                    WallpaperManager.getInstance(context).setStream(
                        ByteArrayInputStream(outByteArray))
                }
            }
            true
        } catch (e: Exception) {
            Log.e("WALL_dana#" +
                Logger.callerTag(), "setWallpaper", e)
            false
        }
        val setWallpaperTime = System.currentTimeMillis() - startSetWallpaperTime
        Logger.logDebug("setWallpaper - done" +
                " - time: $setWallpaperTime")
        return isSet
    }
}
