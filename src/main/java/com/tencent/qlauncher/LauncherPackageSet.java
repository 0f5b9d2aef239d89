/*
 * Set filled with two launcher package names when it is constructed.
 */
package com.tencent.qlauncher;

import java.util.HashSet;

final class LauncherPackageSet extends HashSet {
  LauncherPackageSet() {
    add("com.tencent.qqlauncher");
    add("com.tencent.launcher");
  }
}
