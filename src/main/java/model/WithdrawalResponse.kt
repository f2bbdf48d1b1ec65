/*
 * Either list may be null when the reply leaves it out.
 */
package model

/**
 * Reply of GET api/v1/task/withdrawal: red-bag amounts (items) and coin amounts (secondaryItems).
 */
class WithdrawalResponse {
    var items: List<AmountItem>? = null
    var secondaryItems: List<AmountItem>? = null
}
