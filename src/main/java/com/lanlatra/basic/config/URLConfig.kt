package com.lanlatra.basic.config

/**
 * The base URL is a JVM system property; when it is unset, the local default applies.
 */
object URLConfig {
    /** Base URL of the app's API, from the setting `api.url`. */
    val URL_API_V1: String
        get() = System.getProperty("api.url") ?: "http://127.0.0.1:8360/api/v1/"
}
