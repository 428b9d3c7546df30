/*
 * Initializes app-wide services once at process start: MMKV storage, the Retrofit/OkHttp stack,
 * the theme default and the outdoor timer store, and keeps the Application in a static handle.
 */
package com.ixlalio.travelaid

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import com.ixlalio.travelaid.net.http.NetworkManager
import com.ixlalio.travelaid.ui.outdoor.OutdoorTimerRepository
import com.ixlalio.travelaid.ui.profile.UserPrefs

/**
 * Application 入口。
 * - 初始化 MMKV（键值存储）
 * - 初始化 NetworkManager
 * - 设置默认主题
 * - 预热 OutdoorTimerRepository
 *
 * 新代码若使用 Retrofit 栈，务必先确认 NetworkManager.init 已调用；
 * 否则 NetworkManager.createService 会抛 IllegalStateException。
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this

        MMKV.initialize(this)
        NetworkManager.init(this, enableLog = true)
        UserPrefs.applyThemeDefault()
        // 启动期预热户外计时仓库
        OutdoorTimerRepository.bootstrap()
    }

    companion object {
        /**
         * Assigned first in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }
}
