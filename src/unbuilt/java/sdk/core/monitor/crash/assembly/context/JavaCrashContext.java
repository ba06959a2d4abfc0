/*
 * Fills reports for JAVA crashes. It runs the base fill, adds fixed fields and extra data, then
 * attaches a newly built ReportParams holding the common params, settings and config data. Last,
 * it passes the report and params to ReportEnricher.
 */
package sdk.core.monitor.crash.assembly.context;

import android.content.Context;

import sdk.core.monitor.crash.util.ReportEnricher;
import sdk.core.monitor.crash.CrashEnvironment;
import sdk.core.monitor.crash.CrashType;
import sdk.core.monitor.crash.model.CrashReport;
import sdk.core.monitor.crash.model.ReportParams;

/**
 * <p>
 * {@link CrashType#JAVA JAVA 闪退} 的特殊化处理。
 * </p>
 */
public class JavaCrashContext extends CrashContext {

    public JavaCrashContext(Context context, CrashConfig crashConfig,CrashDataStore dataStore) {
        super(CrashType.JAVA, context,crashConfig,dataStore);
    }

    @Override
    public CrashReport fillReport(CrashReport report) {
        CrashReport ret = super.fillReport(report);

        // For this crash type, app_count is always 1.
        ret.put("app_count", 1);
        // 默认上报 magic_tag = ss_app_log
        ret.put("magic_tag", "ss_app_log");
        addExtraData(ret);

        ReportParams reportParams = ReportParams.create(context);
        reportParams.setCommonParams(CrashEnvironment.getCommonParams().getParamsMap());
        reportParams.setSettings(CrashEnvironment.getSettings().getValues());
        reportParams.setConfigData(config.getConfigData());
        ret.setParams(reportParams);

        // Enrichment runs last, so it sees the report with extra data and params already attached.
        ReportEnricher.enrich(ret, reportParams, crashType);

        return ret;
    }
}
