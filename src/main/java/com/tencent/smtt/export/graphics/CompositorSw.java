/*
 * Software compositor that keeps two sets of root layers: the main-thread roots that callers build
 * and edit, and a composite-side set that syncLayerTree publishes. The published roots are deep
 * copies when the composite looper is not the main looper. markLayerTreeDirty posts a sync to the
 * main thread, and the sync schedules a full composite. The composite handler then hands the
 * pending dirty area to the client through requestHostComposite, and doComposite paints each root
 * tree in sCompositeOrders order. The dirty region and the array swap are locked because both
 * threads touch them.
 */
package com.tencent.smtt.export.graphics;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.smtt.export.graphics.UILayer.LayerType;

/*
 * 管理TreeTree（创建及更新树），并负责composite 
 */
public class CompositorSw extends Compositor {
    /**
     * Runs on the looper passed in and handles COMPOSITE.
     */
    private Handler mHandler;
    /**
     * Always on the main looper and handles SYNC_LAYER_TREE.
     */
    private Handler mMainThreadHandler;
    public CompositorSw(CompositorClient c, Looper looper) {
        super(c);
        mHandler = new CompositorHandler(this, looper);
        mMainThreadHandler = new MainThreadHandler(this, Looper.getMainLooper());
    }
    
    public Looper getCompositeLooper() {
        return mHandler.getLooper();
    }
    
    private static boolean isInMainThread() {
      return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
    
    private static void checkUIThread() {
      assert isInMainThread();
    }
    
    /**
     * Rectangles waiting to be composited. schedualComposite adds to it, the handler reads its
     * bounds and doComposite clears it, each under this object's lock.
     */
    Region mDirtyRegion = new Region();
    volatile boolean mLayerTreeDirty = false;
    /**
     * Set by a null-bounds request; the handler then gives the client a null rect instead of the
     * dirty bounds, and clears the flag.
     */
    volatile boolean mShouldDoFullComposite = false;
    
    /**
     * Indexed by LayerType ordinal and edited on the main thread only.
     */
    private UILayerSw mMainThreadLayers[] = new UILayerSw[LayerType.values().length];
    /**
     * Replaced as a whole by syncLayerTree under the instance lock, never edited in place.
     */
    private UILayerSw mCompositeThreadLayers[] = new UILayerSw[LayerType.values().length];
    
    @Override
    public UILayer obtainRootLayer(LayerType type) {
        // TODO 完善不同类型
        checkUIThread();
        // The root is created on first request, so each type keeps one root that later calls
        // reuse.
        UILayerSw root = mMainThreadLayers[type.ordinal()];
        if (root == null) {
            root = new UILayerSw(type, this);
            mMainThreadLayers[type.ordinal()] = root;
        }
        return root;
    }

    @Override
    public void schedualComposite(Rect bounds, boolean isInvalidParent) {
        if (isInvalidParent) {
            // Skips the handler: queued composites are dropped and the client is asked directly
            // with these bounds.
            mHandler.removeMessages(COMPOSITE);
            mCompositorClient.requestHostComposite(this, bounds);
        } else {
            // Null means everything. Otherwise the rect is merged, e.g. (0,0,10,10) and
            // (20,20,30,30) give dirty bounds (0,0,30,30).
            if (bounds == null) {
                mShouldDoFullComposite = true;
            } else {
                synchronized (mDirtyRegion) {
                    mDirtyRegion.union(bounds);
                }
            }
            // Repeated sends collapse, because the handler removes pending COMPOSITE messages
            // first.
            mHandler.sendEmptyMessage(COMPOSITE);
        }
    }
    
    // 应在composite线程中调用
    @Override
    public void doComposite(Canvas c, boolean immediate) {
        synchronized (mDirtyRegion) {
            // Cleared before painting, so areas added during this pass wait for the next
            // composite.
            mDirtyRegion.setEmpty();
        }
        UILayerSw[] layers; 
        synchronized (this) {
            // On the main thread the live roots are painted; any other thread paints the set that
            // syncLayerTree last published.
            layers = isInMainThread() ? mMainThreadLayers : mCompositeThreadLayers; 
        }

        try {
            for (int i = 0; i < UILayer.sCompositeOrders.length; i++) {
              UILayerSw root = layers[UILayer.sCompositeOrders[i].ordinal()];
              if (root != null)
                doCompositeLayer(c, root);
            }
        } catch (java.lang.IllegalStateException e) {
            // An IllegalStateException is printed, and any roots not yet painted are skipped for
            // this pass.
            e.printStackTrace();
        }
    }
    
    /**
     * Depth-first walk. A visible layer is painted at its absolute offset, with the canvas saved
     * and restored around it so translations do not add up. Children are visited even when the
     * parent is hidden.
     */
    private void doCompositeLayer(Canvas c, UILayerSw layer) {
        if (layer.getIsVisible()) {
            Point mappedPoint = new Point(0, 0);
            layer.mapLocalToAbsolute(mappedPoint);
            c.save();
            c.translate(mappedPoint.x, mappedPoint.y);
            layer.onPaintLayer(c);
            c.restore();
        }
        for(UILayerSw child : layer.getChildren()) {
            doCompositeLayer(c, child);
        }
    }
    
    private boolean compositeInMainThread() {
      // TODO 考虑多线程化
      return getCompositeLooper() == Looper.getMainLooper();
    }
    
    // 应在主线程中调用
    final void syncLayerTree() {
        checkUIThread();
        // When compositing runs on the main looper, both sides share the same root objects instead
        // of copies.
        final boolean needCopy = !compositeInMainThread();
        UILayerSw[] clone = new UILayerSw[mMainThreadLayers.length];
        for (int i = 0; i < mMainThreadLayers.length; ++i) {
            clone[i] = null;
            UILayerSw rootLayer = mMainThreadLayers[i];
            if (rootLayer != null) 
                clone[i] = needCopy ? copyLayer(mMainThreadLayers[i], true) : mMainThreadLayers[i];
        }
        
        synchronized (this) {    
            mCompositeThreadLayers = clone;
        }
        // Every sync ends with a full composite request.
        schedualComposite(null, false);
    }
    
    // 应在外部需要时调用，如层数变更、常规的width/height变更
    public void markLayerTreeDirty() {
        // The flag lets several marks made before the main thread runs collapse into one sync.
        mLayerTreeDirty = true;
        mMainThreadHandler.sendEmptyMessage(SYNC_LAYER_TREE);
    }
    
    
    /**
     * Copies the node through CompositeSideUILayer.clone, then copies and attaches every child
     * recursively, giving a separate tree of the same shape.
     */
    private static UILayerSw copyLayer(UILayerSw src, boolean deep) {
        UILayerSw ret = CompositeSideUILayer.clone(src);
        for(UILayerSw layer : src.getChildren()) {
            ret.addChild(copyLayer(layer, deep));
        }
        return ret;
    }
    
    private static final int COMPOSITE = 0;
    private static final int SYNC_LAYER_TREE = 1;

    @Override
    public UILayer createLayer(LayerType layerType) {
        return new UILayerSw(layerType, this);
    }

    static class CompositeSideUILayer extends UILayerSw 
    {

      public CompositeSideUILayer(LayerType layerType, CompositorSw c) { 
        super(layerType, c);
      }

      /**
       * Copies the type, compositor, bounds, visibility and a drawable made by cloneDrawable.
       * Children are added by copyLayer, not here.
       */
      public static CompositeSideUILayer clone (UILayerSw org) {
        CompositeSideUILayer copy = new CompositeSideUILayer(org.getLayerType(), (CompositorSw)org.getCompositor());
        UILayerDrawable drawable = org.getDrawable();
        if (drawable != null) {
          copy.mDrawable = drawable.cloneDrawable();
        }
        copy.mBounds.set(org.getBounds());
        copy.mVisible = org.getIsVisible();
        return copy;
      }

      protected void markLayerTreeDirty() {
        // compositeLayer is frozen tree, no need to do this
      }
    }

    static class CompositorHandler extends Handler {

      final CompositorSw compositor; 
        public CompositorHandler(CompositorSw c, Looper l) {
          super(l);
          compositor = c;
      }
      @Override
      public void handleMessage(Message msg) {
          switch (msg.what) {
          case COMPOSITE:
              
              // Drops queued duplicates so this one pass covers them.
              removeMessages(COMPOSITE);
              Rect dirtyRect = null;
              // A pending full composite wins: the client gets a null rect and the dirty bounds
              // are not read.
              if (compositor.mShouldDoFullComposite) {
                compositor.mShouldDoFullComposite = false;
              } else {
                  synchronized (compositor.mDirtyRegion) {
                      dirtyRect = compositor.mDirtyRegion.getBounds();
                  }
              }
              compositor.getCompositorClient().requestHostComposite(compositor, dirtyRect);
            return;
          }
        }
    }

    static class MainThreadHandler extends Handler {


      final CompositorSw compositor;
      public MainThreadHandler(CompositorSw c, Looper mainLooper) {
        super(mainLooper);
        compositor = c;

      }

      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
        case SYNC_LAYER_TREE:
          // Syncs only if something was marked. The flag is cleared afterwards and any leftover
          // sync messages are dropped.
          if (compositor.mLayerTreeDirty) {
            compositor.syncLayerTree();
            compositor.mLayerTreeDirty = false;
          }
          removeMessages(SYNC_LAYER_TREE);
          return;
        }
      }
    }

}
