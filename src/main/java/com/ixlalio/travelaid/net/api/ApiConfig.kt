/*
 * Holds network constants: base addresses, OkHttp timeouts, header names and values, and a check
 * that treats three backend codes as success.
 */
package com.ixlalio.travelaid.net.api

/**
 * API 接口配置与常量统一管理
 */
object ApiConfig {

    // ---- 网络配置 ----

    // 本地调试与线上环境统一使用同一基址。
    const val RELEASE_BASE_URL = "https://app.backend.example/"
    const val DEBUG_BASE_URL = "https://app.backend.example/"
    /**
     * Default baseUrl for NetworkManager.init; Retrofit rejects a base URL without the trailing
     * slash.
     */
    const val BASE_URL = "https://api.app-host.example/api/"

    /** 连接超时（秒） */
    const val CONNECT_TIMEOUT_SECONDS = 10L

    /** 读取超时（秒） */
    const val READ_TIMEOUT_SECONDS = 15L

    /** 写入超时（秒） */
    const val WRITE_TIMEOUT_SECONDS = 15L

    /** 单次请求总超时（秒） */
    const val CALL_TIMEOUT_SECONDS = 30L

    /**
     * 调试与发布均使用同一基址，参数当前不影响结果。
     */
    fun currentBaseUrl(isDebug: Boolean): String = RELEASE_BASE_URL

    // ---- Header ----

    /** 公共请求头 */
    const val HEADER_AUTHORIZATION = "Authorization"

    const val HEADER_USER_AGENT = "User-Agent"

    /** 默认 User-Agent */
    const val USER_AGENT_DEFAULT = "IxlalioTravelAid/1.0 (com.yinliang.sunshade; Android)"

    /** Bearer 前缀 */
    const val BEARER_PREFIX = "Bearer "

    // ---- 通用 code 约定 ----

    /** 后端成功码：0 与 1 均视为成功，HTTP 200 亦视为成功 */
    const val CODE_SUCCESS = 0
    const val CODE_SUCCESS_V2 = 1
    const val CODE_HTTP_OK = 200

    /**
     * Null never matches, so a missing code counts as failure; for example 0, 1 and 200 pass while
     * 2 or null fail.
     */
    fun isSuccessV2(code: Int?): Boolean =
        code == CODE_SUCCESS || code == CODE_SUCCESS_V2 || code == CODE_HTTP_OK
}
