/*
 * Holds receivers in ascending priority order. Enqueue places each new node at its sorted spot,
 * exists scans in that order, and clear empties the queue.
 */
package com.zalrovio.specgine.input

import scala.collection.mutable.ArrayBuffer

private[input] class InputReceiverQueue[A <: InputReceiver] {

  private val data = ArrayBuffer.empty[ReceiverNode[A]]

  private class ReceiverNode[A](val receiver: A, val priority: Int = 0)

  def enqueue(receiver: A, priority: Int): Unit = {

    // Nodes stay sorted by priority; equal priorities keep insertion order.
    val index = data.lastIndexWhere(_.priority <= priority)

    // If no node has priority at or below the new one, the index is -1 and the node goes to the
    // front. For example, with priorities [0, 5], a new 5 lands at index 2 and a new -1 lands at
    // index 0.
    data.insert(index + 1, new ReceiverNode(receiver, priority))

  }

  def clear(): Unit = {
    data.clear()
  }

  def exists(f: A => Boolean): Boolean = {
    data.exists { node => f(node.receiver) }
  }

}
