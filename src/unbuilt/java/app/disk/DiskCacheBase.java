/*
 * Holds the process-wide DiskCache. The first getInstance call builds it as a FileDiskCache in a
 * subdirectory of the context's cache directory, with the name and size limit taken from the
 * current CacheEnv config.
 */
package app.disk;

import app.env.CacheEnv;
import app.util.CacheDirs;

import java.io.File;

public abstract class DiskCacheBase implements DiskCache {
    
    public volatile static DiskCache instance;
    
    public static DiskCache getInstance() {
        if (instance == null) {
            synchronized (DiskCacheBase.class) {
                if (instance == null) {
                    CacheEnv.CacheConfig config = CacheEnv.getInstance().getConfig();
                    // The config is read only on first creation, so later config changes do not
                    // move or resize the existing cache.
                    File directory = new File(CacheDirs.getCacheDir(CacheEnv.getInstance().getContext()), config.getCacheDirName());
                    instance = new FileDiskCache(directory, config.getMaxCacheSize());
                }
            }
        }
        return instance;
    }
    
    @Override
    public abstract void delete(String key);
}
