// Stand-in for the risk engine's id source (not rebuilt, a plain stand-in): the app supplies the OAID
// and its id list.
package com.sdk.engine

abstract class IDParams {
    abstract fun getOaid(): String

    abstract fun getIDList(): MutableList<String>
}
