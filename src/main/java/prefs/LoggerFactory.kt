package prefs

import com.tencent.mmkv.MMKV

/**
 * The named MMKV stores ("sp_setting", "sp_rt", "sp_first_open", ...). getDefault() is the
 * store without a name.
 */
object LoggerFactory {
    private val stores = HashMap<String, PrefStore>()

    @JvmStatic
    fun getStore(name: String): PrefStore = synchronized(stores) {
        stores.getOrPut(name) { PrefStore(MMKV.mmkvWithID(name)) }
    }

    @JvmStatic
    fun getDefault(): PrefStore = synchronized(stores) {
        stores.getOrPut("") { PrefStore(MMKV.defaultMMKV()) }
    }
}

/**
 * One MMKV store. The writers take the value first and the key second.
 */
class PrefStore(val mmkv: MMKV) {
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = mmkv.decodeBool(key, defaultValue)

    fun getInt(key: String, defaultValue: Int = 0): Int = mmkv.decodeInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = 0L): Long = mmkv.decodeLong(key, defaultValue)

    fun getString(key: String, defaultValue: String? = null): String? = mmkv.decodeString(key, defaultValue)

    fun setBoolean(value: Boolean, key: String) {
        mmkv.encode(key, value)
    }

    fun put(value: Boolean, key: String) {
        mmkv.encode(key, value)
    }

    fun put(value: Int, key: String) {
        mmkv.encode(key, value)
    }

    fun put(value: Long, key: String) {
        mmkv.encode(key, value)
    }

    fun put(value: String?, key: String) {
        mmkv.encode(key, value)
    }
}
