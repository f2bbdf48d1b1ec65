// Stand-in for the risk engine's init parameters (not rebuilt, a plain stand-in).
package com.sdk.engine

class AIDParams {
    internal var idParams: IDParams? = null

    fun setIDParams(params: IDParams) {
        idParams = params
    }
}
