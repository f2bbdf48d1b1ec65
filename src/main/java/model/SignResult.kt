package model

/**
 * Payload of POST api/v1/task/clockin/do and api/v1/task/exp; callers only look at the status.
 */
class SignResult
