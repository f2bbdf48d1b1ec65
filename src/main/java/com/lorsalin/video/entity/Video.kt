/*
 * A plain holder for one quiz video. answer is a 0-based index into options, because
 * AnswerFragment compares it with the tapped position.
 */
package com.lorsalin.video.entity

/**
 * A quiz video from GET api/v1/question: the video url, the question, its options and the index
 * of the right option.
 */
class Video {
    var id: String = ""
    var url: String? = null
    var question: String? = null
    var options: List<String>? = null
    var answer: Int = 0
}
