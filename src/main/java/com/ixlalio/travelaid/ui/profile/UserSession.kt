/*
 * The signed-in account, kept in MMKVStore: the phone number and the access token LoginActivity's
 * sign-in stand-in hands over. CommonHeaderInterceptor reads the token.
 */
package com.ixlalio.travelaid.ui.profile

import com.ixlalio.travelaid.util.MMKVStore

object UserSession {
    private const val KEY_PHONE = "session_phone"
    private const val KEY_TOKEN = "session_token"

    fun save(phone: String, token: String) {
        MMKVStore.putString(KEY_PHONE, phone)
        MMKVStore.putString(KEY_TOKEN, token)
    }

    fun isLoggedIn(): Boolean = getAccessToken().isNotEmpty()

    fun getUserPhone(): String = MMKVStore.getString(KEY_PHONE, "")

    fun getAccessToken(): String = MMKVStore.getString(KEY_TOKEN, "")

    /** 13812345678 → 138****5678；不足 7 位原样返回。 */
    fun maskPhone(phone: String): String =
        if (phone.length < 7) phone else phone.take(3) + "****" + phone.takeLast(4)

    fun clear() {
        MMKVStore.remove(KEY_PHONE)
        MMKVStore.remove(KEY_TOKEN)
    }
}
