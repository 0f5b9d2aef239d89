/*
 * Declares an empty package-private final class with no members.
 */
package com.tencent.settings.fragment;

final class UnusedPlaceholder {
}
