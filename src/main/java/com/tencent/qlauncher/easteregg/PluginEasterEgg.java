/*
 * Loads an easter egg from a separate package file at run time and wraps it behind the egg
 * interface. load builds a class loader and a Resources object over the same file, and returns a
 * wrapper only when both the egg implementation and the resources are obtained. Each forwarding
 * method does nothing unless both parts are present, and logs, rather than rethrows, any Throwable
 * from the egg. After release, every call on the wrapper is ignored.
 */
package com.tencent.qlauncher.easteregg;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.tencent.qlauncher.easteregg.inf.IEasterEgg;
import com.tencent.qlauncher.easteregg.inf.IEasterEggCallback;
import com.tencent.qlauncher.easteregg.inf.IEasterEggStage;
import com.tencent.qube.asset.StringUtils;
import com.tencent.smtt.export.interfaces.BeanFactory;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

public class PluginEasterEgg implements IEasterEgg {
    
    private IEasterEgg egg;
    private Resources resources;
    
    private PluginEasterEgg( IEasterEgg egg, Resources resources ) {
        
        this.egg = egg;
        this.resources = resources;
    }
    
    /**
     * Every forwarding method checks this first, so calls made after release are ignored.
     */
    public final boolean isReady ( ) {
        
        return egg != null && resources != null;
    }
    
    public final void applyResource ( ) {
        
        if ( isReady() ) {
            
            setResource( resources );
        }
    }
    
    public final void release ( ) {
        
        // These three calls must come before egg is cleared, because once egg is null isReady is
        // false and they would be skipped, leaving the egg holding the callback, stage and
        // resources.
        setCallback( null );
        setEasterEggStage( null );
        setResource( null );
        
        egg = null;
        try {
            
            // resources is nulled only after a successful close, so a second release skips this
            // block; if closing throws, the field stays set and the error is only logged.
            if ( resources != null ) {
                
                AssetManager assertManager = resources.getAssets();
                assertManager.close();
                resources = null;
            }
        } catch ( Throwable e ) {
            
            QRomLog.e( PluginEasterEgg.class.getSimpleName(), e );
        }
    }
    
    @Override
    public void play ( int width, int height ) {
        
        if ( isReady() ) {
            
            try {
                
                egg.play( width, height );
            } catch (Throwable e) {
                
                QRomLog.e( PluginEasterEgg.class.getSimpleName(), e );
            }
        }
    }

    @Override
    public void setCallback ( IEasterEggCallback callback ) {
        
        if ( isReady() ) {
            
            try {
                
                egg.setCallback( callback );
            } catch (Throwable e) {
                
                QRomLog.e( PluginEasterEgg.class.getSimpleName(), e );
            }
        }
    }
    
    @Override
    public void setEasterEggStage ( IEasterEggStage stage ) {
        
        if ( isReady() ) {
            
            try {
                
                egg.setEasterEggStage( stage );
            } catch (Throwable e) {
                
                QRomLog.e( PluginEasterEgg.class.getSimpleName(), e );
            }
        }
    }

    @Override
    public void setResource ( Resources res ) {
        
        if ( isReady() ) {
            
            try {
                
                egg.setResource( res );
            } catch (Throwable e) {
                
                QRomLog.e( PluginEasterEgg.class.getSimpleName(), e );
            }
        }
    }

    @Override
    public void stop ( ) {
        
        if ( isReady() ) {
            
            try {
                
                egg.stop();
            } catch (Throwable e) {
                
                QRomLog.e( PluginEasterEgg.class.getSimpleName(), e );
            }
        }
    }

    /**
     * Returns null when the context is null, the path is empty, either lookup fails or anything
     * throws.
     */
    public static PluginEasterEgg load ( Context context, String partationPath ) {
        PluginEasterEgg result = null;
        
        if ( context != null && StringUtils.isEmpty( partationPath ) == false ) {
            
            try {
                
                // Private app directory where the class loader writes the optimized dex.
                File optimizedDex = context.getDir( "dex", Context.MODE_PRIVATE );
                // With the app's class loader as parent, classes the host also has, such as
                // IEasterEgg and BeanFactory, resolve to the host's copies, which lets the results
                // below be cast to them.
                DexClassLoader classLoader = new DexClassLoader( partationPath, optimizedDex.getAbsolutePath(), null, context.getClassLoader() );
                
                // 加载彩蛋
                IEasterEgg egg = null;
                Class globals = classLoader.loadClass( "com.tencent.qlauncher.easteregg.client.EasterEggGlobals" );
                if ( globals != null ) {
                    
                    Method getInstance = globals.getDeclaredMethod( "getInstance", Context.class );
                    if ( getInstance != null ) {
                        
                        Object eggGlobals = getInstance.invoke( null, context );
                        if ( eggGlobals != null && eggGlobals instanceof BeanFactory ) {
                            
                            BeanFactory factory = ( BeanFactory )eggGlobals;
                            egg = ( IEasterEgg )factory.queryInterface( IEasterEgg.class );
                        }
                    }
                }
                
                // 加载资源文件
                Resources res = null;
                // Loaded through the new class loader, this name resolves by parent delegation to
                // the framework AssetManager; getConstructor finds only a public no-argument
                // constructor.
                Class resFactory = classLoader.loadClass( "android.content.res.AssetManager" );
                if ( resFactory != null ) {
                    
                    Constructor instanceConstructor = resFactory.getConstructor();
                    if ( instanceConstructor != null ) {
                        
                        AssetManager instance = ( AssetManager )instanceConstructor.newInstance();
                        if ( instance != null ) {
                            
                            Method assertPath = resFactory.getDeclaredMethod( "addAssetPath", String.class );
                            if ( assertPath != null ) {
                                
                                // addAssetPath is not part of the public API, so access is forced
                                // before invoking it with the package path.
                                assertPath.setAccessible( true );
                                Object cookie = assertPath.invoke( instance, partationPath );
                                // The returned cookie is a non-zero Integer on success; zero or
                                // any other result leaves res null.
                                if ( cookie != null && cookie instanceof Integer && ( Integer )cookie != 0 ) {
                                    
                                    // The new Resources uses the host's display metrics so the
                                    // package's resources are chosen for the current screen; the
                                    // configuration argument is null.
                                    res = new Resources( instance, context.getResources().getDisplayMetrics(), null );
                                }
                            }
                        }
                    }
                }
                
                // Both the egg and its resources must be found; otherwise null is returned.
                if ( egg != null && res != null ) {
                    
                    result = new PluginEasterEgg( egg, res );
                }
            } catch ( Throwable e ) {
                
                QRomLog.e( "EasterEggManager", e );
            }
        }
        
        return result;
    }
}
