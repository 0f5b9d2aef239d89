/*
 * Package-private class with no fields or methods.
 */
package com.tencent.qlauncher.widget.v2;

final class PlaceholderHolder {
}
