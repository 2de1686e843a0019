package io.callback24.Others

// One day of the work-hours JSON, e.g. {"from": "08:00:00", "to": "16:00:00"}; a day off comes as {} and has both null.
data class WorkingHoursDay(
    val from: String?,
    val to: String?
)
