/*
 * Holds no state or behaviour; it has only a package-private constructor.
 */
package com.tencent.qlauncher.search;

final class SearchPlaceholder {

	SearchPlaceholder() {

	}
}
