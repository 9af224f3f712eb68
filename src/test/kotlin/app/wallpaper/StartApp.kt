package app.wallpaper

import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import org.robolectric.Robolectric

// Starts the app as its launcher does. AndroidViewModelFactory keeps the first Application in a static,
// while Robolectric makes a new one for each test: forget it, so the view models get this test's.
fun startApp(): MainActivity {
    AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}
