package app.datetime

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {
    fun parseIsoDate(isoDate: String) : ZonedDateTime? {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Z accepts offsets like +0100, not a literal Z; other input throws
            // DateTimeParseException.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            return ZonedDateTime.parse(isoDate, formatter)
        }
        return null
    }
}
