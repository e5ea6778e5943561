package dates

/**
 * One instant in two forms: [iso] is its ISO-8601 UTC text, [text] its local
 * "yyyy-MM-dd HH:mm:ss" text (the form the API's date filters take).
 */
data class DateString(val iso: String, val text: String)
