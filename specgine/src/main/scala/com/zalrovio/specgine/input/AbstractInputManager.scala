/*
 * Contract for registering input receivers at an integer priority, plus a reset.
 */
package com.zalrovio.specgine.input

trait AbstractInputManager {

  def addReceiver(what: InputReceiver, priority: Int = 0): Unit

  def reset()

}
