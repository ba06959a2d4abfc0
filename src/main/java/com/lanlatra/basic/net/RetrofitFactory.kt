/*
 * Builds and caches one Retrofit per base URL. Every Retrofit shares one OkHttp client that adds
 * the current user's token as a "token" header, and each uses Gson conversion and RxJava 3 call
 * adapters.
 */
package com.lanlatra.basic.net

import com.lanlatra.basic.bean.User
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit per base URL; each request carries the logged-in user's token.
 */
object RetrofitFactory {

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = User.getCurrent()?.token
            val request = chain.request()
            // The token is read on each request, so a login or logout applies to later calls. With
            // no token, the request is sent unchanged.
            chain.proceed(if (token == null) request else request.newBuilder().header("token", token).build())
        }
        .build()

    private val retrofits = HashMap<String, Retrofit>()

    /**
     * Synchronized so that two threads asking for the same new URL cannot both build and store a
     * Retrofit.
     */
    @Synchronized
    fun create(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
}
