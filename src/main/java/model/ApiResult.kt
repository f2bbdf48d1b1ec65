package model

/**
 * Payload of POST api/v1/task/clockin; callers only look at the reply's status.
 */
class ApiResult
