package app.datetime

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {
    fun parseIsoDate(isoDate: String) : ZonedDateTime? {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // XXX accepts a literal Z or offsets like +01:00, Z offsets like +0100; other input
            // throws DateTimeParseException.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][Z]")
            return ZonedDateTime.parse(isoDate, formatter)
        }
        return null
    }
}
