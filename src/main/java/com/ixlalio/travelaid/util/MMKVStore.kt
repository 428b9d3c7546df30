/*
 * Thin key-value facade over the default MMKV instance that App initializes; each getter takes the
 * value returned when the key is unset.
 */
package com.ixlalio.travelaid.util

import com.tencent.mmkv.MMKV

object MMKVStore {
    private val kv: MMKV get() = MMKV.defaultMMKV()

    fun getString(key: String, default: String): String = kv.decodeString(key, default) ?: default
    fun putString(key: String, value: String) { kv.encode(key, value) }

    fun getInt(key: String, default: Int): Int = kv.decodeInt(key, default)
    fun putInt(key: String, value: Int) { kv.encode(key, value) }

    fun getLong(key: String, default: Long): Long = kv.decodeLong(key, default)
    fun putLong(key: String, value: Long) { kv.encode(key, value) }

    fun getDouble(key: String, default: Double): Double = kv.decodeDouble(key, default)
    fun putDouble(key: String, value: Double) { kv.encode(key, value) }

    fun getBoolean(key: String, default: Boolean): Boolean = kv.decodeBool(key, default)
    fun putBoolean(key: String, value: Boolean) { kv.encode(key, value) }

    fun remove(key: String) { kv.removeValueForKey(key) }
}
