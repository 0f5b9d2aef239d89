/*
 * An empty marker interface that declares no members.
 */
package com.tencent.qlauncher.search;

public interface SearchTag {
}
