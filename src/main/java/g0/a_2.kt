package g0

/** Suspend block that returns the result of [d_2.a]'s `b` call. */
class a_2(
    private val l: d_2,
) {
    /**
     * Every call forwards to l.a.b() and returns its result.
     */
    suspend operator fun invoke() = l.a.b()
}
