package app.disk;

import java.io.IOException;
import java.io.InputStream;

public interface DiskCache {
    
    /**
     * 获取缓存
     *
     * @param key key
     * @return {@link Snapshot}
     */
    Snapshot get(String key);
    
    /**
     * 是否存在缓存
     *
     * @param key key
     * @return true 存在
     */
    boolean contains(String key);
    
    /**
     * 编辑缓存
     *
     * @param key key
     * @param isJsonStream true 时以 GZIP 压缩写入
     * @return {@link Editor}
     */
    Editor edit(String key, boolean isJsonStream);
    
    /**
     * 删除缓存
     *
     * @param key key
     */
    void delete(String key);
    
    /**
     * Read view of one entry; the length is in bytes as stored, which is compressed for JSON
     * entries.
     */
    interface Snapshot {
        
        /**
         * 获取缓存的长度
         *
         * @return 缓存的长度
         */
        long getLength();
        
        
        /**
         * 获取缓存
         *
         * @return 缓存内容的输入流
         */
        InputStream getInputStream();
    }
    
    /**
     * Exactly one of abort or close should end each edit.
     */
    interface Editor {
        
        /**
         * 终止编辑，关闭输出流并放弃写入的内容
         */
        void abort();
        
        /**
         * 关闭输出流，并保存文件到缓存
         */
        void close();
        
        void write(byte[] buffer, int offset, int count) throws IOException;
    }
}
