/*
 * Back-key down and up callbacks, each returning false unless overridden.
 */
package com.zalrovio.specgine.input

trait BackReceiver extends InputReceiver {

  def backDown(): Boolean = false
  def backUp(): Boolean = false

}
