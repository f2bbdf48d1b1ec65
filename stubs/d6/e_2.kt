// Stand-in for the ad SDK's global ad listener (obfuscated name kept; not rebuilt, a plain stand-in):
// no-op base. Arguments: (ad type, ad id, platform ids, ecpm); q = click, r = close, u = loaded,
// v = show, x = rewarded. adsdk.AdProvider calls u, v, x and r.
package d6

open class e_2 {
    open fun q(type: String?, aid: String?, platformIds: String?, ecpm: Double) {
    }

    open fun r(adType: String, aid: String, platformIds: String?, ecpm: Double) {
    }

    open fun u(adType: String, aid: String, platformIds: String?, ecpm: Double) {
    }

    open fun v(adType: String, aid: String, platformIds: String?, ecpm: Double) {
    }

    open fun x(type: String?, aid: String, platformIds: String?, ecpm: Double) {
    }
}
