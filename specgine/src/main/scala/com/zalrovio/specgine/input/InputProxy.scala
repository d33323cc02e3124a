/*
 * Implemented by something that registers its own receivers with the input manager it is given.
 */
package com.zalrovio.specgine.input

trait InputProxy {

  def addReceivers(manager: AbstractInputManager): Unit

}
