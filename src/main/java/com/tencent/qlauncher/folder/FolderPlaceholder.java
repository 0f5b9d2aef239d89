/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.qlauncher.folder;

final class FolderPlaceholder {
}
