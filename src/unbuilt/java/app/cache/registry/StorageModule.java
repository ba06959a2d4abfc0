/*
 * Lazily created singleton module that registers two service bindings, one for the permission
 * requester service and one for the permission callback, and then sets a StorageComponent. Both
 * providers point into app.index.permission rather than the storage module package.
 */
package app.cache.registry;

import java.util.HashMap;

import app.cache.ProviderEntry;
import app.json.Provider;

public final class StorageModule extends app.cache.RegistryBase {
    
    public static volatile app.cache.RegistryBase instance;
    
    public static app.cache.RegistryBase getInstance() {
        if (instance == null) {
            synchronized (StorageModule.class) {
                if (instance == null) {
                    instance = new StorageModule();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void register(HashMap<Class, ProviderEntry[]> map) {
        // Each get returns a new PermissionRequesterFactory, which is bound as the
        // PermissionRequesterService itself.
        map.put(feature.core.api.service.PermissionRequesterService.class, new ProviderEntry[] {
            new ProviderEntry(null, new Provider() {
                @Override
                public Object get() {
                    return new app.index.permission.PermissionRequesterFactory();
                }
            }),
        });
        // Callbacks resolve to a new NoOpPermissionCallback on every get call.
        map.put(feature.core.api.service.PermissionCallback.class, new ProviderEntry[] {
            new ProviderEntry(null, new Provider() {
                @Override
                public Object get() {
                    return new app.index.permission.NoOpPermissionCallback();
                }
            }),
        });
        component = new feature.core.impl.module.storage.StorageComponent();
    }
}
