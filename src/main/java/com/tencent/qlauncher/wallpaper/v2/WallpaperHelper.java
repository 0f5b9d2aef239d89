/*
 * Declares a package-private final class with no fields or methods.
 */
package com.tencent.qlauncher.wallpaper.v2;

final class WallpaperHelper {
}
