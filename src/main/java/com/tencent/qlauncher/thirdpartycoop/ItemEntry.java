package com.tencent.qlauncher.thirdpartycoop;

/**
 * A launch entry a partner build moved: the stored item of oldPackage/oldClass is to point at
 * newPackage/newClass (an empty new value keeps the old one).
 */
public class ItemEntry {
    public String oldPackage;
    public String oldClass;
    public String newPackage;
    public String newClass;
}
