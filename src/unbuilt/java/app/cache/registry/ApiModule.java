/*
 * Registers the API service in a provider map and sets the module's component. getInstance keeps
 * one lazily created instance, using double-checked locking on the volatile field.
 */
package app.cache.registry;

import java.util.HashMap;

import app.cache.ProviderEntry;
import app.json.Provider;

public final class ApiModule extends app.cache.RegistryBase {
    
    public static volatile app.cache.RegistryBase instance;
    
    public static app.cache.RegistryBase getInstance() {
        if (instance == null) {
            synchronized (ApiModule.class) {
                if (instance == null) {
                    instance = new ApiModule();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void register(HashMap<Class, ProviderEntry[]> map) {
        // The provider builds a new ApiServiceImpl on every get call, and put replaces any array
        // already stored under this key.
        map.put(feature.core.api.service.ApiService.class, new ProviderEntry[] {
            new ProviderEntry(null, new Provider() {
                @Override
                public Object get() {
                    return new feature.core.impl.module.api.service.ApiServiceImpl();
                }
            }),
        });
        component = new feature.core.impl.module.api.ApiComponent();
    }
}
