/*
 * Empty final class with no fields or methods, so it carries no state or behaviour.
 */
package com.tencent.yiya.view;

final class UnusedPlaceholderA {
}
