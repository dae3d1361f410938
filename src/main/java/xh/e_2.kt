package xh

// Function reference to createSegment: builds the segment that follows the given one.
object e_2 : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * The third argument is always zero here, so every new segment starts with that count.
     */
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(p1, p2, 0)
}
