/*
 * Pins parseVersionCode as major·1000000 + minor·1000 + patch, taken from the first three
 * dot-separated parts. Extra parts are ignored, and the result is -1 when there are fewer than
 * three parts or one of them is not a number.
 */
package com.cs.kn.upgrade

import org.junit.Assert.assertEquals
import org.junit.Test

class VersionCodeTest {
    @Test
    fun parsesThreePartsElseMinusOne() {
        assertEquals(1002003, "1.2.3".parseVersionCode())
        assertEquals(1002003, "1.2.3.9".parseVersionCode())
        assertEquals(-1, "1.2".parseVersionCode())
        assertEquals(-1, "1.x.3".parseVersionCode())
        assertEquals(-1, "".parseVersionCode())
    }
}
