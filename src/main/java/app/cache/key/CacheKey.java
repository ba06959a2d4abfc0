/*
 * Pairs a name with a version as a lookup key: two keys are equal when both parts match, where a
 * null name matches only another null name. The hash is computed once and kept in a field.
 */
package app.cache.key;

import java.util.Objects;

public class CacheKey {
    
    public final String name;
    public final int version;
    public int hashCache = 0;
    
    public CacheKey(String name, int version) {
        this.name = name;
        this.version = version;
    }
    
    public static CacheKey of(String name, int version) {
        return new CacheKey(name, version);
    }
    
    public String getName() {
        return name;
    }
    
    public int getVersion() {
        return version;
    }
    
    @Override
    public String toString() {
        // Version comes first, so of("user", 3) prints as 3:user.
        return version + ":" + name;
    }
    
    @Override
    public boolean equals(Object obj) {
        
        if (this == obj) {
            return true;
        }
        
        if (obj instanceof CacheKey) {
            CacheKey k = (CacheKey) obj;
            if (!Objects.equals(k.getName(), getName())) {
                return false;
            }
            if (k.getVersion() != getVersion()) {
                return false;
            }
            return true;
        }
        
        return false;
    }
    
    @Override
    public int hashCode() {
        // Zero marks an unset cache, so a key whose real hash is zero is hashed again on every
        // call.
        if (hashCache == 0) {
            hashCache = Objects.hash(getName(), getVersion());
        }
        return hashCache;
    }
}
