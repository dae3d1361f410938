/*
 * Dispatches one argument by kind. Kind 2 parses the string in owner into the builder passed in. A
 * scheme up to "://" is required and user info up to "@" is optional. Text up to "/", "?" or "#"
 * goes to a third setter. The path, query and fragment parsers then run in that order, each only
 * when the check at the current position against its marker passes. Kind 3 forwards a result code
 * of -1 with its data and otherwise finishes payload. Kind 4 and every other kind go to cancel,
 * which branches on kind again.
 */
package app.link

// Single-argument callback over two captured values; kind selects the behaviour.
class CallbackAction(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val o = p1
        when (kind) {
            2 -> {
                val builder = o as m3.j_2
                val scanner = s3.a_2(owner as String)
                val schemeSeparators = arrayOf("://")
                val schemeSetter = e3.k_2(builder, 1)
                val schemeMatch = scanner.b(schemeSeparators)
                if (schemeMatch == null) {
                    // A missing scheme separator ends the whole parse before any setter has run.
                    throw IllegalArgumentException("Cannot find any of " + oh.h_2.A(schemeSeparators))
                }
                val schemeSeparator = schemeMatch.F as String
                val schemeEnd = (schemeMatch.G as Number).toInt()
                val scheme = scanner.c.substring(scanner.b, schemeEnd)
                scanner.b = schemeEnd
                schemeSetter.invoke(scheme)
                scanner.b = schemeSeparator.length + scanner.b

                val userInfoSeparators = arrayOf("@")
                val userInfoSetter = e3.k_2(builder, 2)
                val userInfoMatch = scanner.b(userInfoSeparators)
                if (userInfoMatch != null) {
                    val userInfoSeparator = userInfoMatch.F as String
                    val userInfoEnd = (userInfoMatch.G as Number).toInt()
                    val userInfo = scanner.c.substring(scanner.b, userInfoEnd)
                    scanner.b = userInfoEnd
                    userInfoSetter.invoke(userInfo)
                    scanner.b = userInfoSeparator.length + scanner.b
                }

                scanner.c(arrayOf("/", "?", "#"), e3.k_2(builder, 3))

                val url = payload as m3.r_2
                val pathParser = m3.l_2(scanner, builder, url, 0)
                if (ph.o_2.Q(scanner.b, 0, 1, scanner.c, "/", false)) {
                    pathParser.invoke()
                }
                val queryParser = m3.l_2(scanner, builder, url, 1)
                if (ph.o_2.Q(scanner.b, 0, 1, scanner.c, "?", false)) {
                    queryParser.invoke()
                }
                val fragmentParser = m3.l_2(scanner, builder, url, 2)
                if (ph.o_2.Q(scanner.b, 0, 1, scanner.c, "#", false)) {
                    // Unlike path and query, the position is moved one past "#" here before the
                    // fragment parser runs.
                    scanner.b++
                    fragmentParser.invoke()
                }
            }

            3 -> {
                val result = o as androidx.activity.result.a_2
                val resultCode = result.F
                // -1 equals Android's Activity.RESULT_OK, and only that code is forwarded, with
                // Login.toRequestCode() and the result's data.
                if (resultCode == -1) {
                    (owner as a5.y_2).g().i(r4.g_2.Login.toRequestCode(), resultCode, result.G)
                } else {
                    (payload as androidx.fragment.app.b0_2).finish()
                }
            }

            4 -> cancel(o as Throwable?)
            else -> cancel(o as Throwable?)
        }
    }

    fun cancel(e: Throwable?) {
        when (kind) {
            4 -> (owner as sh.d_2).H.removeCallbacks(payload as Runnable)
            else -> (owner as xh.d_2).d(payload)
        }
    }
}
