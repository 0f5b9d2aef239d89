/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.tencent.qlauncher.search;

final class EmptyHolder {
}
