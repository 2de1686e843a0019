package io.callback24.Others

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

// Properties are named after the day indices "0".."6" used as keys in the JSON payload.
@JsonIgnoreProperties(ignoreUnknown = true)
data class WorkingHours(
    val `0`: WorkingHoursDay?,
    val `1`: WorkingHoursDay?,
    val `2`: WorkingHoursDay?,
    val `3`: WorkingHoursDay?,
    val `4`: WorkingHoursDay?,
    val `5`: WorkingHoursDay?,
    val `6`: WorkingHoursDay?
)
