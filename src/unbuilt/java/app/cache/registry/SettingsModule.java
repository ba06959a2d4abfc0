/*
 * Lazily created singleton module that binds the settings service to a provider and sets a
 * SettingsComponent when register is called. Both classes come from a separate settings package
 * rather than the impl package used by most sibling modules.
 */
package app.cache.registry;

import java.util.HashMap;

import app.cache.ProviderEntry;
import app.json.Provider;

public final class SettingsModule extends app.cache.RegistryBase {
    
    public static volatile app.cache.RegistryBase instance;
    
    public static app.cache.RegistryBase getInstance() {
        if (instance == null) {
            synchronized (SettingsModule.class) {
                if (instance == null) {
                    instance = new SettingsModule();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void register(HashMap<Class, ProviderEntry[]> map) {
        // The provider constructs a new SettingsServiceImpl on each get call.
        map.put(feature.core.api.service.SettingsService.class, new ProviderEntry[] {
            new ProviderEntry(null, new Provider() {
                @Override
                public Object get() {
                    return new feature.core.settings.module.service.SettingsServiceImpl();
                }
            }),
        });
        component = new feature.core.settings.module.SettingsComponent();
    }
}
