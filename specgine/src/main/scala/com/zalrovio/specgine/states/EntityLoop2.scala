package com.zalrovio.specgine.states

/**
 * A system that visits pairs of entities.
 */
trait EntityLoop2 {
  def foreachEntity2(f: (Entity, Entity) => Unit): Unit
}
