/*
 * A Parcelable holder for a city's two names, so it can travel in Intents and Bundles.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, name
 * then fullName. A null name written out reads back as null.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * The city the client IP is in (stored in AppSettings).
 */
class City() : Parcelable {
    var name: String? = null
    var fullName: String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        fullName = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(fullName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<City> {
            override fun createFromParcel(parcel: Parcel): City = City(parcel)
            override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
        }
    }
}
