/*
 * A Parcelable pair of channel switches, both open by default. Each boolean is written as one
 * byte, 1 for true and 0 for false. The Parcel constructor reads the bytes back in the order
 * writeToParcel wrote them, WeChat then Alipay, and any nonzero byte reads as true.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * Which withdrawal channels are open (stored in AppSettings).
 */
class PaymentConfig() : Parcelable {
    var wechat: Boolean = true
    var aliPay: Boolean = true

    constructor(parcel: Parcel) : this() {
        wechat = parcel.readByte() != 0.toByte()
        aliPay = parcel.readByte() != 0.toByte()
    }

    fun isWechatEnabled(): Boolean = wechat

    fun isAliPayEnabled(): Boolean = aliPay

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (wechat) 1 else 0)
        dest.writeByte(if (aliPay) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentConfig> {
            override fun createFromParcel(parcel: Parcel): PaymentConfig = PaymentConfig(parcel)
            override fun newArray(size: Int): Array<PaymentConfig?> = arrayOfNulls(size)
        }

        /** Both channels open until a config from the server is stored. */
        fun defaultConfig(): PaymentConfig = PaymentConfig()
    }
}
