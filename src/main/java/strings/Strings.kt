package strings

import java.net.URLEncoder

/** This string URL-encoded as UTF-8 (form encoding: a space becomes '+'). */
fun String.encodeUTF8(): String = URLEncoder.encode(this, "UTF-8")
