package com.lanlatra.basic.net

import com.lanlatra.basic.bean.BaseResponse

/**
 * A response that the server answered without success, or without the data asked for.
 */
class ApiException(val response: BaseResponse<*>) : Exception(response.message) {
    /**
     * The code the server put in the response this wraps.
     */
    val code: Int get() = response.code
}
