/*
 * Hears a download's start, byte progress, finished file, cancellation and errors.
 */
package app.download.manager.listener

import java.io.File

interface DownloadCallback {
    fun start()
    fun onDownloadProgress(totalSize: Int, downloadSize: Int)
    fun onDownloadFinished(file: File)
    fun cancel()
    fun onError(e: Exception?)
}
