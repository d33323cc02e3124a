package com.zalrovio.specgine.states

import scala.collection.mutable

/**
 * Sets of entities by group, visited in ascending group order.
 */
class EntitySetQueue {
  private val sets = mutable.TreeMap.empty[Int, mutable.HashSet[Entity]]

  /**
   * Returns the set of `group`, made empty when first asked.
   */
  def apply(group: Int): mutable.HashSet[Entity] =
    sets.getOrElseUpdate(group, new mutable.HashSet[Entity])

  def foreach[U](f: mutable.HashSet[Entity] => U): Unit = sets.values.foreach(f)
}
