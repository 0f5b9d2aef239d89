/*
 * Mutable pixel rectangle with a flag; the coordinate utilities return pairs of them, and
 * GuideView reads highlighted to decide which rectangle shows first.
 */
package com.tencent.qlauncher.resolver;

public final class GuideRect {
        public GuideRect(int left, int top, int right, int bottom,boolean highlight){
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.highlighted = highlight;
        }

        public int left;
        public int top;
        public int right;
        public int bottom;
        public boolean highlighted;
}
