package app.core

// Moved verbatim from src/main/java/app/core/PreferenceWriter.kt (members of object PreferenceWriter):
// library-merged parts (kotlin.time Duration internals, kotlinx.serialization JSON token table, OkHttp
// header builder and sensitive-header check, Okio segment lookup) that no public API can compile;
// not compiled.

    @JvmStatic
    fun durationOfDouble(value: Double, unit: DurationUnit): Long {
        val valueInNs = DurationConverter.convertDouble(value, unit, DurationUnit.NANOSECONDS)
        // roundToLong would also reject NaN; checking here gives a clearer message.
        require(!valueInNs.isNaN()) { "Duration value cannot be NaN." }
        val nanos = valueInNs.roundToLong()
        // Values outside the nanosecond bound are converted again from the input into whole
        // milliseconds, losing sub-millisecond precision.
        return if (nanos in -4611686018426999999L..4611686018426999999L) {
            durationOfNanos(nanos)
        } else {
            val millis = DurationConverter.convertDouble(value, unit, DurationUnit.MILLISECONDS).roundToLong()
            durationOfMillisNormalized(millis)
        }
    }

    @JvmStatic
    fun durationOfInt(value: Int, unit: DurationUnit): Long {
        // Example: Int.MAX_VALUE seconds is about 2.1e18 ns, below the nanosecond bound of about
        // 4.6e18.
        return if (unit <= DurationUnit.SECONDS) {
            // guaranteed to fit into nanoseconds in Long without overflow
            durationOfNanos(DurationConverter.convertLong(value.toLong(), unit, DurationUnit.NANOSECONDS))
        } else {
            durationOfLong(value.toLong(), unit)
        }
    }

    @JvmStatic
    fun durationOfLong(value: Long, unit: DurationUnit): Long {
        // This is the nanosecond bound expressed in the target unit; values inside it convert
        // exactly to nanoseconds.
        val maxNsInUnit = DurationConverter.convertLong(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
        if (value in -maxNsInUnit..maxNsInUnit) {
            return durationOfNanos(DurationConverter.convertLong(value, unit, DurationUnit.NANOSECONDS))
        }
        // TimeUnit.convert saturates at Long.MIN_VALUE or Long.MAX_VALUE instead of overflowing;
        // the clamp then keeps the shift in range.
        val millis = DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit())
        return durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
    }

    /** Parses an ISO-8601 duration string such as "PT1H2M3.5S" into a raw duration value. */
    @JvmStatic
    fun parseIsoDuration(value: String): Long {
        val length = value.length
        if (length == 0) {
            throw IllegalArgumentException("The string is empty")
        }
        val first = value[0]
        val startIndex = if (first == '+' || first == '-') 1 else 0
        // A leading '+' is skipped without effect; only '-' marks the result for negation after
        // all components are summed.
        val isNegative = startIndex > 0 && value.startsWith('-')
        if (length <= startIndex) {
            throw IllegalArgumentException("No components")
        }
        if (value[startIndex] != 'P') {
            throw IllegalArgumentException()
        }
        var index = startIndex + 1
        // A bare "P" or "-P" has no components and is rejected.
        if (index == length) {
            throw IllegalArgumentException()
        }
        var prevUnit: DurationUnit? = null
        var result = 0L
        var isTimeComponent = false
        while (index < length) {
            if (value[index] == 'T') {
                // A second 'T', or a 'T' at the end as in "PT", is rejected.
                if (isTimeComponent || ++index == length) {
                    throw IllegalArgumentException()
                }
                isTimeComponent = true
                continue
            }
            var end = index
            while (end < value.length) {
                val c = value[end]
                if (!(c in '0'..'9' || "+-.".contains(c))) {
                    break
                }
                end++
            }
            val component = value.substring(index, end)
            if (component.isEmpty()) {
                throw IllegalArgumentException()
            }
            index += component.length
            if (index < 0 || index > value.lastIndex) {
                throw IllegalArgumentException("Missing unit for value $component")
            }
            val unitChar = value[index]
            index++
            val unit = if (!isTimeComponent) {
                if (unitChar != 'D') {
                    throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                }
                DurationUnit.DAYS
            } else {
                when (unitChar) {
                    'H' -> DurationUnit.HOURS
                    'M' -> DurationUnit.MINUTES
                    'S' -> DurationUnit.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                }
            }
            // DurationUnit is ordered from smallest to largest, so each component must use a
            // strictly smaller unit than the one before: "P1DT2H" parses, while "PT1M1H" or a
            // repeated "PT1H1H" throws.
            if (prevUnit != null && prevUnit <= unit) {
                throw IllegalArgumentException("Unexpected order of duration components")
            }
            val dotIndex = component.indexOf('.')
            // Only seconds may carry a fraction. For "3.5S" the whole part 3 and the fraction 0.5
            // are added separately; a dot in any other unit reaches parseLongComponent and fails
            // there.
            if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                val whole = component.substring(0, dotIndex)
                // raw duration addition
                val withWhole = qh.b_2.g(result, durationOfLong(parseLongComponent(whole), unit))
                val fraction = component.substring(dotIndex)
                result = qh.b_2.g(withWhole, durationOfDouble(fraction.toDouble(), unit))
            } else {
                result = qh.b_2.g(result, durationOfLong(parseLongComponent(component), unit))
            }
            prevUnit = unit
        }
        if (isNegative) {
            // negate the value while keeping the unit bit
            result = (-(result shr 1) shl 1) + (result.toInt() and 1)
        }
        return result
    }

    @JvmStatic
    fun charToTokenClass(c: Char): Byte {
        // Characters from '~' upward, including '~' itself, map to 0 without touching the table.
        return if (c < '~') di.f_2.b[c.code] else 0.toByte()
    }

    @JvmStatic
    fun addHeaderLenient(builder: a4.d0_2, name: String, value: String) {
        val namesAndValues = builder.a
        // Name and value are appended as two consecutive entries. The value is trimmed, but
        // neither is checked.
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    @JvmStatic
    fun checkHeaderValue(value: String, name: String) {
        for (i in value.indices) {
            val c = value[i]
            // Values additionally allow space and tab.
            val allowed = c == '\t' || c in ' '..'~'
            if (!allowed) {
                val hex = c.code.toString(16)
                // values of sensitive headers are left out of the message
                throw IllegalArgumentException(
                    "Unexpected char 0x${if (hex.length < 2) "0$hex" else hex} at $i in $name value" +
                        (if (gi.f_2.k(name)) "" else ": $value")
                )
            }
        }
    }

    /** Returns the index of the segment that contains the byte at [pos]. */
    @JvmStatic
    fun segment(bytes: ti.t_2, pos: Int): Int {
        // Finds the first entry whose value is at least pos + 1, so the entries must be sorted
        // ascending. Example: entries [3, 7, 10] give 1 for pos 5 (target 6) and 0 for pos 2.
        val target = pos + 1
        val directory = bytes.K
        var low = 0
        var high = bytes.J.size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midValue = directory[mid]
            if (midValue < target) {
                low = mid + 1
            } else if (midValue > target) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // No exact match leaves low at the insertion point; the negative index is inverted
        // straight back to low.
        val index = -low - 1
        return if (index < 0) index.inv() else index
    }

