/*
 * A generic page holder; items may be null and hasMore defaults to false.
 */
package model

/**
 * One page of a list (GET api/v1/question?pageIndex=): items and whether another page follows.
 */
class Page<T> {
    var pageIndex: Int = 0
    var items: List<T>? = null
    var hasMore: Boolean = false
}
