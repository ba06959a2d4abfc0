/*
 * Keeps one process-wide assembly that owns the shared crash config, the data store and a cache of
 * crash contexts by type. init must run before getInstance, which otherwise throws
 * IllegalArgumentException. attachReport finds or lazily creates the context for a crash type and
 * lets it fill the report. JAVA, ANR and CUSTOM_JAVA each get their own context, and all of them
 * share this config and data store.
 */
package sdk.core.monitor.crash.assembly.context;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import sdk.core.monitor.crash.CrashType;
import sdk.core.monitor.crash.model.CrashReport;

public class CrashContextAssembly {
    public CrashConfig config;
    public CrashDataStore dataStore;
    public Map<CrashType, CrashContext> contexts = new HashMap<>();

    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static volatile CrashContextAssembly instance;

    /**
     * Only the first call creates the instance; later calls, even with another Context, leave it
     * unchanged.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CrashContextAssembly(context);
        }
    }

    public Context context;


    public CrashContextAssembly(@NonNull Context context) {
        this.context = context;
        config = new CrashConfig(context);
        dataStore = new CrashDataStore(this.context);
    }

    @Nullable
    private CrashContext createContext(CrashType crashType) {
        CrashContext crashContext = contexts.get(crashType);
        if (crashContext != null) {
            return crashContext;
        }
        switch (crashType) {
            case JAVA:
                crashContext = new JavaCrashContext(context, config, dataStore);
                break;
            case ANR:
                crashContext = new AnrCrashContext(context, config, dataStore);
                break;
            case CUSTOM_JAVA:
                crashContext = new CustomJavaCrashContext(context, config, dataStore);
                break;
        }
        if (crashContext != null) {
            contexts.put(crashType, crashContext);
        }
        return crashContext;
    }

    /**
     * A null type, or a type with no context, returns the report untouched; otherwise the result
     * is whatever fillReport returns.
     */
    public CrashReport attachReport(CrashType crashType, CrashReport report) {
        if (crashType == null) {
            return report;
        }

        CrashContext crashContext = createContext(crashType);

        if (crashContext != null) {
            return crashContext.fillReport(report);
        }
        return report;
    }
}
