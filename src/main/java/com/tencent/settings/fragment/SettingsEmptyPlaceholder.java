/*
 * Declares an empty class with no fields and no behaviour.
 */
package com.tencent.settings.fragment;

final class SettingsEmptyPlaceholder
{

	public SettingsEmptyPlaceholder() {
	}

}
