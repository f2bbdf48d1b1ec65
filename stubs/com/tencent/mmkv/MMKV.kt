// Stand-in for MMKV (com.tencent.mmkv.MMKV; not rebuilt): the served library needs native code that
// does not load on the JVM. A plain key-value store on SharedPreferences with the members AppSettings
// calls; writes are committed at once, doubles kept as their bits, Parcelables marshalled with
// Parcel (class name and content) and stored as Base64.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

class MMKV private constructor() {

    /** The store of the context given to the latest initialize (a new process gets a new one). */
    private val prefs: SharedPreferences
        get() = (appContext ?: throw IllegalStateException("MMKV.initialize has not run"))
            .getSharedPreferences("mmkv_default", Context.MODE_PRIVATE)

    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun decodeLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun decodeDouble(key: String, defaultValue: Double): Double =
        if (prefs.contains(key)) Double.fromBits(prefs.getLong(key, 0L)) else defaultValue

    fun decodeString(key: String): String? = prefs.getString(key, null)

    /** Null when nothing is stored under the key or it does not unmarshal to a [tClass]. */
    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? {
        val bytes = Base64.decode(prefs.getString(key, null) ?: return null, Base64.NO_WRAP)
        val parcel = Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("DEPRECATION")
            tClass.cast(parcel.readParcelable<Parcelable>(tClass.classLoader))
        } catch (e: RuntimeException) {
            null
        } finally {
            parcel.recycle()
        }
    }

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: Double): Boolean = prefs.edit().putLong(key, value.toRawBits()).commit()

    /** A null value removes the key. */
    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Parcelable): Boolean {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeParcelable(value, 0)
            prefs.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit()
        } finally {
            parcel.recycle()
        }
    }

    companion object {
        private var appContext: Context? = null
        private var defaultInstance: MMKV? = null

        @JvmStatic
        fun initialize(context: Context) {
            appContext = context.applicationContext
        }

        /** The one store of the app; initialize must have run. */
        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV = defaultInstance ?: MMKV().also { defaultInstance = it }
    }
}
