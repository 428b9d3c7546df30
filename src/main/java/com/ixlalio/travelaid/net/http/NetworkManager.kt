/*
 * Builds one shared OkHttp client, a lenient Gson and a Retrofit instance on the first init, then
 * hands out typed service proxies and that Gson. init is synchronized, and the volatile flag is
 * set only after all three fields are assigned, so createService and gson either see a complete
 * setup or fail their check. Both accessors throw IllegalStateException before init; resetForTest
 * clears only the flag, so the next init rebuilds everything.
 */
package com.ixlalio.travelaid.net.http

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixlalio.travelaid.net.api.ApiConfig
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络管理器
 *
 * 用法：
 * 1. Application.onCreate 中调用 [init]
 * 2. 业务仓库用 [createService] 创建强类型 Retrofit 客户端
 */
object NetworkManager {

    @Volatile
    private var initialized: Boolean = false

    private lateinit var okHttpClient: OkHttpClient
    private lateinit var retrofit: Retrofit
    private lateinit var gson: Gson

    /**
     * 初始化网络组件；重复调用将被忽略。
     *
     * @param context Application 上下文（当前未使用）
     * @param baseUrl 业务接口基础地址（需以 `/` 结尾）
     * @param enableLog 生产可设 false
     */
    @Synchronized
    fun init(
        context: Context,
        baseUrl: String = ApiConfig.BASE_URL,
        enableLog: Boolean = true
    ) {
        // Later calls return here, so a different baseUrl or enableLog passed afterwards has no
        // effect.
        if (initialized) return
        gson = GsonBuilder()
            .setLenient()
            .create()

        val interceptors: MutableList<Interceptor> = mutableListOf()
        if (enableLog) {
            // Placed ahead of the header interceptor, so it sees each request before User-Agent
            // and Authorization are added.
            interceptors.add(HttpLogger())
        }
        // 在请求前注入 User-Agent / Authorization
        interceptors.add(CommonHeaderInterceptor())

        val builder = OkHttpClient.Builder()
            .connectTimeout(ApiConfig.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(ApiConfig.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(ApiConfig.WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(ApiConfig.CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        interceptors.forEach { builder.addInterceptor(it) }
        okHttpClient = builder.build()

        // baseUrl() throws IllegalArgumentException if the URL does not end in '/', which leaves
        // initialized false.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        initialized = true
    }

    /** 根据接口类创建 Service 实现；需已 [init] */
    inline fun <reified T> createService(): T = createService(T::class.java)

    /** @see createService */
    fun <T> createService(serviceClass: Class<T>): T {
        check(initialized) { "NetworkManager 必须先在 Application.onCreate 中调用 init() 初始化" }
        return retrofit.create(serviceClass)
    }

    @Synchronized
    fun resetForTest() {
        initialized = false
    }

    /**
     * 与 init 中 Retrofit 共用的 Gson 实例；在 [init] 之前调用会抛 [IllegalStateException]。
     */
    fun gson(): Gson {
        check(initialized) { "NetworkManager 必须先 init() 后才能使用 gson()" }
        return gson
    }
}
