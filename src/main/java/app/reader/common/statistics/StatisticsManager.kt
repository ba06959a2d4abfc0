package app.reader.common.statistics

import com.lanlatra.basic.analytics.Analytics

/** Reports reading statistics, labelled with the user whose read totals were asked for. */
object StatisticsManager {
    /**
     * Empty until setReadTotalId; events before that carry an empty label.
     */
    private var readTotalId = ""

    fun setReadTotalId(id: String) {
        readTotalId = id
    }

    fun onEvent(event: String) = Analytics.instance().track(event, readTotalId)
}
