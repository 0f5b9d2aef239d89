/*
 * Software-composited layer tree: each layer keeps a child list, a parent link, bounds, visibility
 * and a layer type. Any change to children, bounds, visibility or drawable marks the compositor's
 * tree dirty and schedules a composite. Coordinate mapping walks up the parent chain to the root.
 * The root's layer type decides whether the client's scroll position and title height apply, and
 * each layer on the way adds or removes its own bounds offset.
 */
package com.tencent.smtt.export.graphics;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Vector;

public class UILayerSw extends UILayer {
    protected Vector<UILayerSw> mChildren;
    protected Rect mBounds;
    protected boolean mVisible;
    protected UILayerSw.LayerType mLayerType;
    /**
     * addChild sets this to the adding layer and removeChild clears it; null marks a root, the
     * only place scroll offsets are applied.
     */
    protected UILayer mParent;

    public UILayerSw(UILayerSw.LayerType type, CompositorSw compositor) {
        super(compositor);
        this.mChildren = new Vector<UILayerSw>();
        this.mVisible = true;
        this.mBounds = new Rect();
        this.mLayerType = type;
    }

    public UILayerSw.LayerType getLayerType() {
        return this.mLayerType;
    }

    public boolean getIsVisible() {
        return this.mVisible;
    }

    /**
     * Returns the live Vector, so changes made through it skip markLayerTreeDirty.
     */
    public Vector<UILayerSw> getChildren() {
        return this.mChildren;
    }

    /**
     * Sets the parent link before appending, with no check for a duplicate or an existing parent,
     * so adding a layer twice lists it twice; layers of other types get a RuntimeException.
     */
    public void addChild(UILayer uilayer) {
        if(uilayer instanceof UILayerSw) {
            UILayerSw uilayersw = (UILayerSw)uilayer;
            uilayersw.mParent = this;
            this.mChildren.add(uilayersw);
            this.markLayerTreeDirty();
        } else {
            throw new RuntimeException("Can\'t add other type of layer to uilayerSw");
        }
    }

    public void removeChild(UILayer uilayer) {
        if(uilayer instanceof UILayerSw) {
            UILayerSw uilayersw = (UILayerSw)uilayer;
            // Vector.remove drops only the first occurrence; if the layer is absent nothing is
            // removed, yet its parent is still cleared and the tree is still marked dirty.
            this.mChildren.remove(uilayersw);
            uilayersw.mParent = null;
            this.markLayerTreeDirty();
        } else {
            throw new RuntimeException("Can\'t remove other type of layer to uilayerSw");
        }
    }

    public void setBounds(Rect bounds) {
        // Rect.equals compares coordinates, so equal bounds schedule no work; set copies them, so
        // later edits to the caller's Rect do not reach the layer.
        if(!this.mBounds.equals(bounds)) {
            this.mBounds.set(bounds);
            this.markLayerTreeDirty();
        }

    }

    public void setVisible(boolean visible) {
        if(this.mVisible != visible) {
            this.mVisible = visible;
            this.markLayerTreeDirty();
        }

    }

    /**
     * Dirty-marks the tree, then schedules a composite; the casts match the CompositorSw type the
     * constructor takes.
     */
    protected void markLayerTreeDirty() {
        ((CompositorSw)this.getCompositor()).markLayerTreeDirty();
        this.schedualPaint();
    }

    /**
     * Unlike markLayerTreeDirty, only requests a composite, passing null and false, without
     * marking the tree dirty.
     */
    public void schedualPaint() {
        ((CompositorSw)this.getCompositor()).schedualComposite(null, false);
    }

    public void setDrawable(UILayerDrawable drawable) {
        // Compared by reference before delegating, so passing the current drawable again leaves
        // the tree clean.
        boolean changed = drawable != this.mDrawable;
        super.setDrawable(drawable);
        if(changed) {
            this.markLayerTreeDirty();
        }

    }

    /**
     * Recurses to the parent first, so only the root applies scroll, and each layer then adds its
     * own left and top. Example: a root SCROLL layer with scroll (10, 50), title height 20 and
     * bounds at (5, 7) maps (100, 100) to (100-10+5, 100-70+7) = (95, 37). Types not in the switch
     * get no scroll adjustment.
     */
    public void mapLocalToAbsolute(Point point) {
        if(this.mParent != null) {
            this.mParent.mapLocalToAbsolute(point);
        } else {
            Compositor.CompositorClient client = this.getCompositor().getCompositorClient();
            switch(this.mLayerType) {
            case SCROLL:
                Point pos = client.getScrollPosition();
                point.x -= pos.x;
                // Clamped at zero: with title height 20 and scroll y -30 the sum is -10, so no
                // vertical shift is applied.
                point.y -= Math.max(0, client.getEmbTitleHeight() + pos.y);
                break;
            case SCROLL_Y:
                point.y -= Math.max(0, client.getEmbTitleHeight() + client.getScrollPosition().y);
                break;
            case SCROLL_X:
                point.x -= client.getScrollPosition().x;
            }
        }

        point.x += this.mBounds.left;
        point.y += this.mBounds.top;
    }

    /**
     * Inverse of mapLocalToAbsolute: the root adds back the same scroll terms and each layer
     * subtracts its bounds, so with the numbers above (95, 37) maps back to (100, 100).
     */
    public void mapAbsoluteToLocal(Point point) {
        if(this.mParent != null) {
            this.mParent.mapAbsoluteToLocal(point);
        } else {
            Compositor.CompositorClient client_bp = this.getCompositor().getCompositorClient();
            switch(this.mLayerType) {
            case SCROLL:
                Point pos_bp = client_bp.getScrollPosition();
                point.x += pos_bp.x;
                point.y += Math.max(0, client_bp.getEmbTitleHeight() + pos_bp.y);
                break;
            case SCROLL_Y:
                point.y += Math.max(0, client_bp.getEmbTitleHeight() + client_bp.getScrollPosition().y);
                break;
            case SCROLL_X:
                point.x += client_bp.getScrollPosition().x;
            }
        }

        point.x -= this.mBounds.left;
        point.y -= this.mBounds.top;
    }

    public String toString() {
        return this.mLayerType.toString();
    }

    /**
     * Returns the live Rect; editing it directly bypasses the equality check and dirty marking in
     * setBounds.
     */
    public Rect getBounds() {
        return this.mBounds;
    }
}
