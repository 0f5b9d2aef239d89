/*
 * A marker type shared by the blank-line, comment and option entries of a section.
 */
package com.tencent.qube.asset;

interface IniElement {
}
