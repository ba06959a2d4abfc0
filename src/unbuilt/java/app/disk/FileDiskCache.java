/*
 * Implements DiskCache on top of an LruCache kept in one directory with a size cap. The operations
 * call openCache before touching the store. openCache opens the LruCache once under the instance
 * lock and leaves it null on failure. Keys are replaced by their KeyHasher hash, and every entry
 * uses value index 0. Reads return a FileSnapshot, and writes go through a FileEditor, where close
 * commits and abort discards.
 */
package app.disk;

import app.disk.lru.LruCache;
import app.util.KeyHasher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class FileDiskCache extends DiskCacheBase {
    
    public final File directory;
    public final long maxSize;
    
    /**
     * Volatile so that the unlocked null check in openCache sees a cache published by another
     * thread. It stays null for as long as opening keeps failing.
     */
    public volatile LruCache cache;
    
    public FileDiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
    
    @Override
    public boolean contains(String key) {
        if (key == null) {
            return false;
        }
        
        // Opening can fail and leave the cache null; the key then counts as absent.
        openCache();
        if (cache == null) {
            return false;
        }
        
        String hashKey = hashKey(key);
        
        return cache.contains(hashKey, 0);
    }
    
    @Override
    public FileEditor edit(String key, boolean isJsonStream) {
        openCache();
        if (cache == null) {
            return null;
        }
        
        String hashKey = hashKey(key);
        
        // Uses the same lock as openCache, so opening the cache and starting edits do not
        // interleave.
        synchronized (this) {
            try {
                LruCache.LruEditor editor = cache.edit(hashKey);
                // FileEditor opens its output stream right away. If that fails it throws
                // RuntimeException, which this catch does not handle, so the exception reaches the
                // caller.
                return new FileEditor(editor, isJsonStream);
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from starting the edit reaches the caller only as a null result.
                return null;
            }
        }
    }
    
    @Override
    public void delete(String key) {
        openCache();
        if (cache == null) {
            return;
        }
        
        String hashKey = hashKey(key);
        
        try {
            // A failed removal is printed and swallowed, so callers cannot tell it from success.
            cache.remove(hashKey);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public FileSnapshot get(String key) {
        if (key == null) {
            return null;
        }
        
        openCache();
        if (cache == null) {
            return null;
        }
        
        String hashKey = hashKey(key);
        
        if (!cache.contains(hashKey, 0)) {
            return null;
        }
        
        try {
            LruCache.LruSnapshot snapshot = cache.get(hashKey);
            if (snapshot != null) {
                return new FileSnapshot(snapshot);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The entry is dropped after any read failure, so later calls miss instead of hitting
            // the same error; the key passed here is already hashed.
            removeQuietly(hashKey);
        }

        return null;
    }
    
    public final void openCache() {
        if (cache == null) {
            synchronized (this) {
                if (cache == null) {
                    try {
                        // On IOException the field stays null, so each later operation tries the
                        // open again.
                        cache = LruCache.open(directory, 1, 1, maxSize);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    public final String hashKey(String key) {
        return KeyHasher.hash(key);
    }
    
    /**
     * Expects a key that is already hashed; any failure, including a null cache, is printed and
     * ignored.
     */
    public final void removeQuietly(String key) {
        try {
            cache.remove(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Read view of one stored entry. The stream is returned exactly as stored, so data written
     * through a GZIP editor comes back still compressed.
     */
    public static class FileSnapshot implements DiskCache.Snapshot {
        
        public final LruCache.LruSnapshot lruSnapshot;
        
        public FileSnapshot(LruCache.LruSnapshot lruSnapshot) {
            this.lruSnapshot = lruSnapshot;
        }
        
        @Override
        public long getLength() {
            return lruSnapshot.getLength(0);
        }
        
        @Override
        public InputStream getInputStream() {
            return lruSnapshot.getInputStream(0);
        }
        
    }
    
    /**
     * Write handle for one entry. Bytes go to value 0 and are wrapped in a GZIPOutputStream when
     * isJsonStream is true, so write compresses them as they arrive.
     */
    public static class FileEditor implements DiskCache.Editor {
        
        public final LruCache.LruEditor lruEditor;
        public final OutputStream stream;
        
        public FileEditor(LruCache.LruEditor lruEditor, boolean isJsonStream) {
            this.lruEditor = lruEditor;
            
            try {
                if (isJsonStream) {
                    // Building the GZIP stream writes its header at once, which is why this line
                    // can throw IOException.
                    stream = new GZIPOutputStream(lruEditor.newOutputStream(0));
                } else {
                    stream = lruEditor.newOutputStream(0);
                }
            } catch (IOException e) {
                // The edit is given up, so the entry is not left locked for later edits.
                lruEditor.abort();
                throw new RuntimeException(e);
            }
        }
        
        @Override
        public void abort() {
            if (stream != null) {
                // 先关闭文件输出流
                try {
                    stream.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // 放弃本次编辑
            if (lruEditor != null) {
                lruEditor.abort();
            }
        }
        
        @Override
        public void close() {
            if (stream != null) {
                try {
                    // For a GZIP stream, close also writes the trailer, so the entry is complete
                    // only after this call succeeds.
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // An entry whose stream failed to close may be cut short, so it is not
                    // committed.
                    if (lruEditor != null) {
                        lruEditor.abort();
                    }
                    return;
                }
            }
            // 提交缓存文件
            if (lruEditor != null) {
                try {
                    // Commit runs only after the stream has closed without error; a commit failure
                    // is printed and swallowed, leaving the caller no sign of it.
                    lruEditor.commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        
        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            stream.write(buffer, offset, count);
        }
        
    }
}
