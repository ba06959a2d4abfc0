/*
 * Event names for the success and failure of a read-total request.
 */
package app.reader.common.statistics

object StatisticsEvent {
    const val READ_TOTAL_SUCCESS = "read_total_success"
    const val READ_TOTAL_FAILED = "read_total_failed"
}
