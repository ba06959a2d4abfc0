package com.lanlatra.basic.config

/**
 * Built on each read, so it follows the api.url setting.
 */
object WebUrls {
    /** The user agreement page. */
    val agreement: String
        get() = URLConfig.URL_API_V1 + "agreement.html"
}
