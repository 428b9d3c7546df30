/*
 * Adds a fixed User-Agent and, when a session token exists, a Bearer Authorization header to each
 * outgoing request.
 */
package com.ixlalio.travelaid.net.http

import com.ixlalio.travelaid.net.api.ApiConfig
import com.ixlalio.travelaid.ui.profile.UserSession
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 统一请求头拦截器
 *
 * 作用：
 * 1. 统一注入 [ApiConfig.USER_AGENT_DEFAULT]，避免调用方重复设置。
 * 2. 若 [UserSession] 中存在非空 accessToken，注入
 *    [ApiConfig.BEARER_PREFIX] + accessToken 作为 Authorization。
 */
class CommonHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
            .header(ApiConfig.HEADER_USER_AGENT, ApiConfig.USER_AGENT_DEFAULT)

        // The token is read on every request, so token changes apply without rebuilding the
        // client; header() replaces any value the caller set, and a null or empty token leaves the
        // request's own header untouched.
        UserSession.getAccessToken()?.takeIf { it.isNotEmpty() }?.let { t ->
            builder.header(ApiConfig.HEADER_AUTHORIZATION, ApiConfig.BEARER_PREFIX + t)
        }
        return chain.proceed(builder.build())
    }
}
