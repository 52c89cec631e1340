// Stand-in written from this project's calls: percent-encoding of URL path segments and labels.
package aws.smithy.kotlin.runtime.text.encoding

/** UTF-8 percent-encoding with upper-case hex; each encoding keeps its own set of characters as they are. */
object PercentEncoding {
    interface Encoding {
        fun encode(value: String): String
    }

    private const val UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"

    /** A literal path segment: unreserved characters plus sub-delims, ':', '@' and '/'. */
    val Path: Encoding = Keeping(UNRESERVED + "!$&'()*+,;=:@/")

    /** A label inside one path segment: only unreserved characters stay, so '/' is escaped. */
    val SmithyLabel: Encoding = Keeping(UNRESERVED)

    private class Keeping(private val kept: String) : Encoding {
        override fun encode(value: String): String = buildString {
            for (b in value.toByteArray(Charsets.UTF_8)) {
                val c = (b.toInt() and 0xff).toChar()
                if (c in kept) append(c) else append('%').append(HEX[c.code shr 4]).append(HEX[c.code and 0xf])
            }
        }
    }

    private const val HEX = "0123456789ABCDEF"
}
