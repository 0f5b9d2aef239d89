/*
 * Deletes each regular file directly inside the directory the manager reports as its egg
 * directory, leaving subdirectories and their contents in place. Nothing happens when that path is
 * empty, does not exist or is not a directory.
 */
package com.tencent.qlauncher.easteregg;

import java.io.File;

import com.tencent.qube.asset.StringUtils;

/**
 * 清理彩蛋目录下的文件
 */
final class CacheCleaner implements Runnable {
    
    final EasterEggManager manager;
    
    CacheCleaner( EasterEggManager manager ) {
        
        this.manager = manager;
    }

    @Override
    public final void run ( ) {
        
        String eggDir = manager.getEggDir();
        if ( StringUtils.isEmpty( eggDir ) == false ) {
            
            File dir = new File( eggDir );
            if ( dir.exists() && dir.isDirectory() ) {
                
                // list() returns null when the directory cannot be read, hence the check below.
                String[] names = dir.list();
                if ( names != null ) {
                    
                    for ( String name : names ) {
                        
                        File innerFile = new File( eggDir + File.separator + name );
                        if ( innerFile.exists() && innerFile.isFile() ) {
                            
                            innerFile.delete();
                        }
                    }
                }
            }
        }
    }
}
