/*
 * Gives the wall-clock time in whole seconds since the epoch, with the millisecond remainder
 * dropped.
 */
package lib.app.common.util

object TimeUtils {
    fun currentSeconds(): Long = System.currentTimeMillis() / 1000
}
