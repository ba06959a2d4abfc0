/*
 * Lazily created singleton module whose register step maps the image service interface to a
 * provider. Unlike the sibling modules, it leaves the component unset.
 */
package app.cache.registry;

import java.util.HashMap;

import app.cache.ProviderEntry;
import app.json.Provider;

public final class ImageModule extends app.cache.RegistryBase {
    
    public static volatile app.cache.RegistryBase instance;
    
    public static app.cache.RegistryBase getInstance() {
        if (instance == null) {
            synchronized (ImageModule.class) {
                if (instance == null) {
                    instance = new ImageModule();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void register(HashMap<Class, ProviderEntry[]> map) {
        // Each get call on this provider returns a fresh ImageServiceImpl, and an existing entry
        // for the same key is overwritten.
        map.put(feature.core.api.service.ImageService.class, new ProviderEntry[] {
            new ProviderEntry(null, new Provider() {
                @Override
                public Object get() {
                    return new feature.core.impl.module.image.service.ImageServiceImpl();
                }
            }),
        });
    }
}
