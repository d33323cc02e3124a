/*
 * Stack entries for the core package: StateNode flags whether its state is initialized and holds
 * an alpha, and GroupNode counts initialize calls so its group initializes on the first and
 * disposes when the count returns to zero.
 */
package com.zalrovio.specgine.core

sealed private[core] trait Node

private[core] class StateNode(val state: State, val parent: String) extends Node {
  private var onStack = false
  private var theAlpha: Float = 0f
  def alpha = theAlpha
  def alpha_=(a: Float) = theAlpha = a
  def isOnStack = onStack
  def initialize() = {
    state.doInitialize()
    onStack = true
  }
  def dispose() = {
    onStack = false
    state.doDispose()
  }
}

private[core] class GroupNode(val group: StateGroup, 
                                val level: Int, 
                                val parent: String) extends Node {
  private var initializeCount = 0
  private var notCreated      = true
  def initialize() = {
    if (initializeCount == 0) group.doInitialize()
    initializeCount += 1
  }
  /**
   * Creates the group only once, until the final dispose resets the flag so that a later cycle
   * creates it again.
   */
  def create() = if (notCreated) {
    group.doCreate()
    notCreated = false
  }
  def dispose() = {
    initializeCount -= 1
    if (initializeCount == 0) {
      group.doDispose()
      notCreated = true
    }
  }
}
