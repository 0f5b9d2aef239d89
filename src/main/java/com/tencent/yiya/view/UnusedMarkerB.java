package com.tencent.yiya.view;

/**
 * Declares an empty package-private final class with no fields or methods.
 */
final class UnusedMarkerB {
}
