/*
 * Streams a URL's response body into a file on a new thread and reports each step to one callback.
 * start is called on the caller's thread, and progress, finish and error are posted to the main
 * looper. fileName, url and the configuration must be set before start. If any is missing, its !!
 * throws inside the try and the callback gets onError instead.
 */
package app.download.manager.request

import android.os.Handler
import android.os.Looper
import app.download.manager.config.DownloadConfig
import app.download.manager.listener.DownloadCallback
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads url into the configured folder on a background thread; the callback hears it on the
 * main thread.
 */
class DownloadRequest private constructor(private val callback: DownloadCallback) {

    var fileName: String? = null
    var url: String? = null
    var icon: Int = 0
    private var configuration: DownloadConfig? = null

    fun setConfiguration(configuration: DownloadConfig) {
        this.configuration = configuration
    }

    fun start() {
        val main = Handler(Looper.getMainLooper())
        callback.start()
        Thread {
            try {
                val file = File(configuration!!.directory, fileName!!)
                OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { response ->
                    val body = response.body ?: throw java.io.IOException("HTTP " + response.code)
                    // contentLength is -1 when the response gives no length, so total can be -1
                    // while done still grows.
                    val total = body.contentLength().toInt()
                    var done = 0
                    file.parentFile?.mkdirs()
                    file.outputStream().use { out ->
                        val buffer = ByteArray(8192)
                        body.byteStream().use { input ->
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                // Copied into a val so that each posted lambda reports the count
                                // at its own read, not the later value of the shared var.
                                val progress = done
                                main.post { callback.onDownloadProgress(total, progress) }
                            }
                        }
                    }
                }
                // Posted only after the output and response are closed, so the file is complete
                // when the callback gets it.
                main.post { callback.onDownloadFinished(file) }
            } catch (e: Exception) {
                main.post { callback.onError(e) }
            }
        }.start()
    }

    companion object {
        fun create(callback: DownloadCallback) = DownloadRequest(callback)
    }
}
