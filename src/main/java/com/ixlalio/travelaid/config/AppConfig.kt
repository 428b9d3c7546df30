package com.ixlalio.travelaid.config

/**
 * 全局应用配置
 *
 * API 地址见 [com.ixlalio.travelaid.net.api.ApiConfig]。
 */
object AppConfig {

    /** 公司名称 */
    const val COMPANY_NAME = "示例企业"

    /** 用户协议 URL */
    const val USER_AGREEMENT_URL = "https://api.app-host.example/agreement/Fnr940-x7Ac/user"

    /** 隐私政策 URL */
    const val PRIVACY_POLICY_URL = "https://api.app-host.example/agreement/Fnr940-x7Ac/privacy"

    /** 商务合作 URL */
    const val BUSINESS_COOPERATION_URL = "https://api.app-host.example/business"

    /** 关于我们（已弃用） */
    @Deprecated("Use AboutActivity instead of WebView for about page")
    const val ABOUT_US_URL = "https://api.app-host.example/about"

    /** ICP 备案信息 */
    const val ICP_LICENSE = ""

    /** 客服邮箱 */
    const val CONTACT_EMAIL = ""

    /** 闪屏页停留秒数 */
    const val SPLASH_COUNTDOWN_SECONDS = 3
}
