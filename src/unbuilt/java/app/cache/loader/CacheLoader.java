/*
 * Connects media load tasks to the network cache. A task takes part only when caching is enabled
 * and its tag is a cache request, and findCacheRequest applies that test in all three callbacks.
 * readData runs the request, buffers the whole body in memory with an optional digest check, and
 * returns it through Native.de. onLoadFailed drops the disk entry for the key, turns off p2p on
 * the task and reports the failure. release hands the request back to the cache environment.
 */
package app.cache.loader;

import app.media.loader.LoadHandler;
import app.media.loader.LoadTask;

import cn.fxlcy.anative.Native;

import com.tencent.bugly.crashreport.CrashReport;

import netcache.core.CacheEnv;
import app.disk.DiskCache;
import netcache.http.response.CacheResponse;
import netcache.stream.VerifiableInputStream;
import netcache.util.CacheDirs;
import netcache.util.CacheLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class CacheLoader implements LoadHandler {


    /**
     * Returns null when caching is off or the tag is of any other type, so every caller treats the
     * task as not cached.
     */
    public static CacheEnv.CacheRequest findCacheRequest(LoadTask task) {
        if (CacheEnv.getInstance().isEnabled()) {
            Object tag = task.getTag();
            return tag instanceof CacheEnv.CacheRequest ? (CacheEnv.CacheRequest) tag : null;
        }
        return null;
    }

    @Override
    public void onLoadFailed(LoadTask task) {
        CacheEnv.CacheRequest request = findCacheRequest(task);
        if (request != null) {
            String cacheKey = request.getKey();
            // Deletes the stored entry for this key and reports the failure to Bugly as a caught
            // exception; nothing is thrown back to the caller.
            task.p2pEnabled = false;
            DiskCache.getInstance().delete(cacheKey);
            CrashReport.postCatchedException(new CacheLoadException("loadFailed:" + cacheKey));
        }
    }

    @Override
    public byte[] readData(LoadTask task) throws IOException {
        CacheEnv.CacheRequest request = findCacheRequest(task);
        if (request != null) {
            CacheResponse response = CacheEnv.getInstance().execute(request);
            // A non-success status or a null body ends the read with a CacheLoadException naming
            // the status code and description.
            if (!response.isSuccessful() || response.getBody() == null) {
                throw new CacheLoadException("request error code:" + response.getStatus().getCode() + ",desc:" + response.getStatus().getDescription());
            }
            InputStream inputStream = response.getBody();

            int bufferSize = CacheEnv.getInstance().getConfig().getBufferSize();
            byte[] buffer = new byte[bufferSize];

            // The length only sets the starting capacity of the output buffer. When it is unknown,
            // the configured buffer size is used instead and the buffer grows as bytes arrive.
            int contentLength = (int) response.getContentLength();
            /*
             * contentLength 可能为 -1
             */
            if (contentLength < 0) {
                contentLength = bufferSize;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream(contentLength);
            if (inputStream instanceof VerifiableInputStream) {
                VerifiableInputStream checkInputStream = (VerifiableInputStream) inputStream;
                // Bytes are hashed as they are copied, and the stream itself judges the hex digest
                // once the body has been read in full.
                if (checkInputStream.isVerifiable()) {
                    int len;
                    MessageDigest md = CacheDirs.newDigest();
                    while ((len = inputStream.read(buffer)) > 0) {
                        md.update(buffer, 0, len);
                        baos.write(buffer, 0, len);
                    }
                    String checkOrigin = CacheDirs.toHex(md);
                    // 校验失败时丢弃已读数据，从重新打开的流读取
                    if (!checkInputStream.verify(checkOrigin)) {
                        CacheLog.warn(null, "check fail");
                        baos.reset();
                        inputStream = checkInputStream.reopen();
                        // Bytes from the reopened stream are neither hashed nor checked again;
                        // finish runs whether the first check passed or not.
                        while ((len = inputStream.read(buffer)) > 0) {
                            baos.write(buffer, 0, len);
                        }
                    }
                    checkInputStream.finish();
                } else {
                    int len;
                    while ((len = inputStream.read(buffer)) > 0) {
                        baos.write(buffer, 0, len);
                    }
                }
            } else {
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    baos.write(buffer, 0, len);
                }
            }
            // Only the stream held at this point is closed, which is the reopened one after a
            // failed check.
            inputStream.close();
            // The complete body is passed through Native.de, and that array is what the task
            // receives.
            return Native.de(baos.toByteArray());
        }
        // Null tells the caller that this task is not served from the cache.
        return null;
    }

    @Override
    public void release(LoadTask task) {
        CacheEnv.CacheRequest request = findCacheRequest(task);
        if (request != null) {
            CacheEnv.getInstance().release(request);
        }
    }

}
