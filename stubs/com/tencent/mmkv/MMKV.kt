/*
 * Stand-in for com.tencent:mmkv, whose native library is built for Android and does not load on
 * the JVM. Only the members this app calls: initialize, defaultMMKV, encode/decode per type and
 * removeValueForKey. Values persist as a properties file under the app's files directory.
 */
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {

    private val props = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    /**
     * Each put rewrites the whole properties file. MMKV instead writes into a memory-mapped file,
     * but values written here still outlast the instance.
     */
    private fun save() = file.outputStream().use { props.store(it, null) }

    @Synchronized
    private fun put(key: String, value: String): Boolean {
        props.setProperty(key, value)
        save()
        return true
    }

    private fun get(key: String): String? = props.getProperty(key)

    fun encode(key: String, value: String): Boolean = put(key, value)
    fun encode(key: String, value: Int): Boolean = put(key, value.toString())
    fun encode(key: String, value: Long): Boolean = put(key, value.toString())
    fun encode(key: String, value: Double): Boolean = put(key, value.toString())
    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())

    fun decodeString(key: String, defaultValue: String?): String? = get(key) ?: defaultValue
    fun decodeInt(key: String, defaultValue: Int): Int = get(key)?.toIntOrNull() ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long): Long = get(key)?.toLongOrNull() ?: defaultValue
    fun decodeDouble(key: String, defaultValue: Double): Double = get(key)?.toDoubleOrNull() ?: defaultValue
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = get(key)?.toBooleanStrictOrNull() ?: defaultValue

    @Synchronized
    fun removeValueForKey(key: String) {
        if (props.remove(key) != null) save()
    }

    companion object {
        private var rootDir: File? = null
        private var default: MMKV? = null

        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv").apply { mkdirs() }
            rootDir = dir
            default = null
            return dir.absolutePath
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV {
            val dir = checkNotNull(rootDir) { "MMKV.initialize() must be called first" }
            return default ?: MMKV(File(dir, "mmkv.default")).also { default = it }
        }
    }
}
