/*
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its method signatures, so on SDK 35 (whose android-all lacks it) WallpaperManager cannot load
 * without it. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
