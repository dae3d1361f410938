package xh

// Function reference to createSegment: builds the segment that follows the given one.
object f_2 : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Builds the same segment as e_2; the third argument is likewise always zero.
     */
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(p1, p2, 0)
}
