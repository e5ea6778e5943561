package app.decimal

/** The powers of ten an Int holds, 10^0 to 10^9, indexed by exponent, for DecimalFraction's scales. */
internal object PowersOfTen {
    val powers = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)
}
