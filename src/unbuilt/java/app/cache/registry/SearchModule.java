/*
 * Keeps one lazily created module. Its register call adds the search service binding to the given
 * map and then sets the component to a new SearchComponent.
 */
package app.cache.registry;

import java.util.HashMap;

import app.cache.ProviderEntry;
import app.json.Provider;

public final class SearchModule extends app.cache.RegistryBase {
    
    public static volatile app.cache.RegistryBase instance;
    
    public static app.cache.RegistryBase getInstance() {
        if (instance == null) {
            synchronized (SearchModule.class) {
                if (instance == null) {
                    instance = new SearchModule();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void register(HashMap<Class, ProviderEntry[]> map) {
        // Lookups through this provider get a new SearchServiceImpl each time, since get
        // constructs a new object rather than returning a cached one.
        map.put(feature.core.api.service.SearchService.class, new ProviderEntry[] {
            new ProviderEntry(null, new Provider() {
                @Override
                public Object get() {
                    return new feature.core.impl.module.search.service.SearchServiceImpl();
                }
            }),
        });
        component = new feature.core.impl.module.search.SearchComponent();
    }
}
