// Stand-in, for the tests only: Robolectric 4.18.1's ShadowWallpaperManager refers to this class,
// which SDK 35's android-all lacks. It is empty on purpose.
package android.app.wallpaper;

public final class WallpaperDescription {
}
