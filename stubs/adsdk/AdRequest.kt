// Stand-in for the ad SDK's load request (not rebuilt, a plain stand-in): the slot id and size.
package adsdk

class AdRequest private constructor(val adId: String, val width: Int, val height: Int) {
    class Builder {
        private var adId = ""
        private var width = 0
        private var height = 0

        fun setAdId(adId: String) = apply { this.adId = adId }

        fun setWidth(width: Int) = apply { this.width = width }

        fun setHeight(height: Int) = apply { this.height = height }

        fun build() = AdRequest(adId, width, height)
    }
}
