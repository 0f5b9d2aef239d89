/*
 * Lazily creates and caches one AppClassifyManager, choosing the subclass from the "classify_type"
 * setting. resetManager clears the cache, so the next getManager call builds a fresh manager from
 * the current setting. All instance methods synchronize on the factory.
 */
package com.tencent.qlauncher.preference.classify;

import android.content.Context;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

public final class AppClassifyManagerFactory
{
    private static AppClassifyManagerFactory instance = null;

    private AppClassifyManager manager = null;

    private AppClassifyManagerFactory()
    {
    }

    public synchronized static AppClassifyManagerFactory getInstance()
    {
        if ( instance == null )
        {
            instance = new AppClassifyManagerFactory();
        }
        return instance;
    }

    public synchronized AppClassifyManager getManager()
    {
        try
        {
            LauncherApp app = LauncherApp.getInstance();
            AppClassifyManager created = manager;
            if ( created == null )
            {
                int type = getClassifyType(app);
                QRomLog.i("AppClassificationManagerFactory", "type = " + type);

                switch ( type )
                {
                    // Types 0 and 1 build the same manager class.
                    case 0:
                    case 1:
                        created = new AppClassificationManager2();
                        break;
                    case 2:
                        created = new AppClassifier();
                        break;
                    case 3:
                        created = new WorkspaceLoader();
                        break;
                    case 4:
                        created = new GridLayoutLoader();
                        break;
                    case 5:
                        created = new FirstLoadManager();
                        break;
                    case 6:
                        created = new AppClassificationManager();
                        break;
                }
            }

            // An unrecognized type leaves created null and ends in an exception.
            if ( created == null )
                throw new Exception("Can't get manager!");
            manager = created;
            return manager;
        }
        catch ( Throwable thrown )
        {
            // Any Throwable, including one thrown by a manager constructor, is rethrown as it is
            // without being wrapped.
            throw AppClassifyManagerFactory.<RuntimeException>sneakyThrow( thrown );
        }
    }

    public synchronized AppClassificationBase getFolderClassifyManager()
    {
        // Returns the cached manager only when it is an AppClassificationBase; it never creates
        // one.
        if (manager != null && manager instanceof AppClassificationBase)
        {
            return (AppClassificationBase) manager;
        }

        return null;
    }

    public synchronized boolean hasManager()
    {
        return manager != null;
    }

    public synchronized void resetManager()
    {
        manager = null;
    }

    public static int getClassifyType( Context context )
    {
        SettingsManager set = SettingsManager.getInstance( );
        // The context argument is unused; a missing setting means type 0.
        return set.launcherModule.getInt( "classify_type", 0 );
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        // T is erased at runtime, so the cast has no effect and the original Throwable is thrown;
        // the RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
