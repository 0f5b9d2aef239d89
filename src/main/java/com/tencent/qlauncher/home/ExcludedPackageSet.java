/*
 * A raw HashSet subclass with no added members or starting entries.
 */
package com.tencent.qlauncher.home;

import java.util.HashSet;

final class ExcludedPackageSet extends HashSet
{
}
