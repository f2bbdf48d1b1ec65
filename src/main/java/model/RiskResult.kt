/*
 * code starts at -1, so isSuccess stays false until a reply sets code 0. data may still be null
 * even then.
 */
package model

/**
 * Reply of the risk query: code 0 is a valid answer, data.result is "PASS" or the verdict.
 */
class RiskResult {
    var code: Int = -1
    var message: String? = null
    var data: Data? = null

    val isSuccess: Boolean
        get() = code == 0

    class Data {
        var result: String? = null
    }
}
