package com.zalrovio.specgine.states

import scala.collection.mutable.ArrayBuffer

/**
 * Systems sorted by priority, lowest first; equal priorities keep the order they were added in.
 * @param priority Priority of a system; without it all are equal.
 */
class EntitySystemQueue[A](priority: A => Int = (_: A) => 0) {
  private val data = ArrayBuffer.empty[(Int, A)]

  def +=(system: A): Unit = {
    val p = priority(system)
    data.insert(data.lastIndexWhere(_._1 <= p) + 1, (p, system))
  }

  def foreach[U](f: A => U): Unit = data.foreach(node => f(node._2))

  def clear(): Unit = data.clear()
}
