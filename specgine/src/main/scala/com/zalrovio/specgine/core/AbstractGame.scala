/*
 * Declares the game contract: named states and groups, a loading screen, and public
 * initialization.
 */
package com.zalrovio.specgine.core

trait AbstractGame {
  /**
   * These registration methods are protected, so only subclasses can add states, groups or the
   * loader.
   */
  protected def addState(state: State,
                         name: String,
                         parentName: String = "",
                         default: Boolean = false) : Unit
  protected def addGroup(group: StateGroup,
                         name: String,
                         parentName: String = "") : Unit
  protected def setLoadingScreen(loader: LoadingScreen) : Unit

  def initialize() : Unit
}
