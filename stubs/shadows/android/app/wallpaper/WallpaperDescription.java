/*
 * Stand-in for the platform class android.app.wallpaper.WallpaperDescription (API 36), which is
 * missing from the SDK 35 android-all jar while Robolectric's WallpaperManager shadow names it in
 * its method signatures. Empty: nothing here calls it; it only lets WallpaperManager load.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
