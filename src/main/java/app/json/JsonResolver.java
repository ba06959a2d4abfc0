/*
 * Supplies one process-wide JSON converter. getInstance lazily builds a Gson-backed resolver under
 * a class lock. If that construction throws anything, for instance when Gson cannot be loaded, it
 * takes the first JsonResolver found by ServiceLoader instead, and fails with RuntimeException if
 * there is none. GsonResolver forwards fromJson and toJson to a single Gson object.
 */
package app.json;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.ServiceLoader;

public abstract class JsonResolver {
    
    /**
     * Public and volatile, so a resolver assigned here before the first getInstance call is
     * returned as is, and the Gson and ServiceLoader steps never run.
     */
    public static volatile JsonResolver instance;
    
    public static JsonResolver getInstance() {
        if (instance == null) {
            synchronized (JsonResolver.class) {
                if (instance == null) {
                    try {
                        instance = new GsonResolver();
                    } catch (Throwable e) {
                        ServiceLoader<JsonResolver> serviceLoader = ServiceLoader.load(JsonResolver.class);
                        Iterator<JsonResolver> iterator = serviceLoader.iterator();
                        if (iterator.hasNext()) {
                            instance = iterator.next();
                        } else {
                            throw new RuntimeException("get default json resolve fail");
                        }
                    }
                }
            }
        }
        return instance;
    }
    
    public abstract <T> T fromJson(String str, Class<T> clz);
    
    public abstract String toJson(Object target);
    
    
    public static class GsonResolver extends JsonResolver {
        
        public Gson gson;
        
        public GsonResolver() {
            gson = new Gson();
        }
        
        @Override
        public <T> T fromJson(String str, Class<T> clz) {
            return gson.fromJson(str, clz);
        }
        
        @Override
        public String toJson(Object target) {
            return gson.toJson(target);
        }
    }
}
