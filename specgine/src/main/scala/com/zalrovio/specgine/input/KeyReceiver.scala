/*
 * Key down, key up and typed-character callbacks, each defaulting to false.
 */
package com.zalrovio.specgine.input

trait KeyReceiver extends InputReceiver {

  def keyDown(keycode: Int): Boolean = false
  def keyUp(keycode: Int): Boolean = false
  def keyTyped(char: Char): Boolean = false

}
