/*
 * Reports whether a whole input string matches the stored regular expression.
 */
package app.regex

import io.ktor.http.parsing.i_2

class RegexMatcher(private val expression:Regex,private val indexes: Map<String,List<Int>>):i_2
{
    override fun a(input:String): Boolean = expression.matches(input)
}
