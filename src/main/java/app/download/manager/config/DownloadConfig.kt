package app.download.manager.config

import java.io.File

/** Where a download is saved. */
class DownloadConfig(val directory: File)
