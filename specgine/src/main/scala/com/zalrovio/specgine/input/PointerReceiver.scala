/*
 * Pointer callbacks with integer coordinates: touch down, up and drag for each pointer, plus mouse
 * movement and scrolling. Each returns false unless overridden.
 */
package com.zalrovio.specgine.input

trait PointerReceiver extends InputReceiver {

  def touchDown(x: Int, y: Int, pointer: Int, button: Int): Boolean = false
  def touchUp(x: Int, y: Int, pointer: Int, button: Int): Boolean = false
  def touchDragged(x: Int, y: Int, pointer: Int): Boolean = false

  def mouseMoved(x: Int, y: Int): Boolean = false

  def scrolled(amount: Int): Boolean = false

}
