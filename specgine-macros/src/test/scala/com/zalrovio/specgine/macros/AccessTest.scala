/*
 * Checks that the access macro returns an Accessor bound to the live variable, with plain, generic
 * and non-imported types. Writes to the holder show up in value, and writes to value reach the
 * holder.
 */
package com.zalrovio.specgine.macros

import com.zalrovio.specgine.macros.Parts._
import com.zalrovio.specgine.macros.core._
import org.junit.Assert._
import org.junit.Test

class AccessTest {

  @Test def accessReadsAndWritesTheField(): Unit = {
    val counter = new Counter
    val count = access(counter.count)
    counter.count = 2
    assertEquals(2, count.value)
    count.value = 5
    assertEquals(5, counter.count)
  }

  @Test def accessTakesTheFieldsWholeType(): Unit = {
    val counter = new Counter
    val best = access(counter.best)
    val seen = access(counter.seen)
    best.value = Some(3)
    // valueOf with the single long 1 sets only bit 0, which the holder's own BitSet must then
    // report.
    seen.value = java.util.BitSet.valueOf(Array(1L))
    assertEquals(Some(3), counter.best)
    assertTrue(counter.seen.get(0))
  }
}
