/*
 * Logs each request's method and URL, and the response code and time taken, to logcat.
 */
package com.ixlalio.travelaid.net.http

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class HttpLogger : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Log.d(TAG, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Log.d(TAG, "<-- ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000}ms)")
        return response
    }

    private companion object {
        const val TAG = "HttpLogger"
    }
}
