/*
 * Reacts to the egg's destroy callback by releasing the manager's shared player and clearing the
 * field, so a repeated call finds null and does nothing.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;

/**
 * 回调函数实现接口
 */
final class CallbackAdapter implements IEasterEggCallback {
    
    final EasterEggManager manager;
    
    CallbackAdapter( EasterEggManager manager ) {
        
        this.manager = manager;
    }
    
    @Override
    public final void onDestroy ( ) {

        if ( manager.player != null ) {
            
            manager.player.release();
            manager.player = null;
        }
    }
}
