package com.zalrovio.specgine.states

/**
 * A system that visits its entities one at a time.
 */
trait EntityLoop1 {
  def foreachEntity1(f: Entity => Unit): Unit
}
