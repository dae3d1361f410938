package xh

// Cancellation callback: F selects whether the owner is also stored through d_2.h before d is called.
class b_2(
    val G: d_2,
    val H: c_2,
    val F: Int,
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) = a(p1)

    /**
     * Branch 0 only releases through d; any other F first stores the owner in d_2.h against G so
     * the release sees it.
     */
    fun a(e: Throwable?) {
        when (F) {
            0 -> G.d(H.G)
            else -> {
                d_2.h.set(G, H.G)
                G.d(H.G)
            }
        }
    }
}
