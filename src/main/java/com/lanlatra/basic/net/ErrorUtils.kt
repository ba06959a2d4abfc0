package com.lanlatra.basic.net

import androidx.annotation.StringRes
import com.google.gson.Gson
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.BaseResponse
import retrofit2.HttpException
import java.io.IOException

/**
 * An empty or unreadable server message counts as none, so the fallback text shows. An HTTP
 * error's body can be read only once.
 */
object ErrorUtils {
    /** The text to show for an error: the server's message, or a network hint. */
    fun toMessage(e: Throwable?): String =
        serverMessage(e) ?: if (e is IOException) "网络异常，请稍后重试" else "请求失败"

    /** The server's message, or the given text for any other error. */
    fun message(e: Throwable?, @StringRes fallback: Int): String =
        serverMessage(e) ?: App.getContext().getString(fallback)

    /** What the server said: in the response, or in the body of an HTTP error. */
    private fun serverMessage(e: Throwable?): String? = when (e) {
        is ApiException -> e.message
        is HttpException -> e.response()?.errorBody()?.string()
            ?.let { runCatching { Gson().fromJson(it, BaseResponse::class.java).message }.getOrNull() }
        else -> null
    }?.takeIf { it.isNotEmpty() }
}
