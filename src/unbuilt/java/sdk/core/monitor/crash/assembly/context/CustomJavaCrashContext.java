/*
 * Fills reports for CUSTOM_JAVA crashes. After the base CrashContext fill, it attaches a
 * ReportParams built for the context that carries the common params, the settings and the config
 * data.
 */
package sdk.core.monitor.crash.assembly.context;

import android.content.Context;

import sdk.core.monitor.crash.CrashEnvironment;
import sdk.core.monitor.crash.CrashType;
import sdk.core.monitor.crash.model.CrashReport;
import sdk.core.monitor.crash.model.ReportParams;

@Deprecated
public class CustomJavaCrashContext extends CrashContext {

    public CustomJavaCrashContext(Context context, CrashConfig crashConfig, CrashDataStore dataStore) {
        super(CrashType.CUSTOM_JAVA, context, crashConfig, dataStore);
    }

    @Override
    public CrashReport fillReport(CrashReport report) {
        CrashReport ret = super.fillReport(report);

        // Params are rebuilt on every call, so they show the CrashEnvironment values at the moment
        // the report is filled.
        ReportParams reportParams = ReportParams.create(context);
        reportParams.setCommonParams(CrashEnvironment.getCommonParams().getParamsMap());
        reportParams.setSettings(CrashEnvironment.getSettings().getValues());
        reportParams.setConfigData(config.getConfigData());

        ret.setParams(reportParams);
        return ret;
    }
}
