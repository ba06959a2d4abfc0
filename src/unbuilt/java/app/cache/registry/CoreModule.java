/*
 * Lazily created singleton module that adds nothing to the provider map; register only sets the
 * component to a new CoreComponent.
 */
package app.cache.registry;

import java.util.HashMap;

import app.cache.ProviderEntry;

public final class CoreModule extends app.cache.RegistryBase {
    
    public static volatile app.cache.RegistryBase instance;
    
    public static app.cache.RegistryBase getInstance() {
        if (instance == null) {
            synchronized (CoreModule.class) {
                if (instance == null) {
                    instance = new CoreModule();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void register(HashMap<Class, ProviderEntry[]> map) {
        // The map argument is left untouched, so calling register has no effect on lookups.
        component = new feature.core.impl.CoreComponent();
    }
}
