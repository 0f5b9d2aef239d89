/*
 * Marker holder type with no fields or methods.
 */
package com.tencent.qlauncher.search.ui;

final class EmptyHolder
{
}
