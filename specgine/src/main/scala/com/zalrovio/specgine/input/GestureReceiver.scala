/*
 * Gesture callbacks for fling, touch-down, long press, tap, pan, pan stop, zoom and pinch. A
 * receiver overrides only the ones it needs, and every default returns false.
 */
package com.zalrovio.specgine.input

trait GestureReceiver extends InputReceiver {

  def fling(velX: Float, velY: Float, button: Int): Boolean = false

  /**
   * Coordinates here are Float, unlike the Int coordinates of PointerReceiver.touchDown.
   */
  def touchDown(x: Float, y: Float, pointer: Int,button: Int): Boolean = false

  def longPress (x: Float, y: Float): Boolean = false

  def tap (x: Float, y: Float, count: Int, button: Int): Boolean = false

  def pan (x: Float, y: Float, dx: Float, dy: Float): Boolean = false

  def panStop (x: Float, y: Float, pointer: Int, button: Int): Boolean = false

  def zoom (initialDistance: Float, distance: Float): Boolean = false

  /**
   * Each point is an (x, y) tuple: the two fingers' starting positions come first, then their
   * current positions.
   */
  def pinch (initialP1: (Float, Float), initialP2: (Float, Float),
             currentP1: (Float, Float), currentP2: (Float, Float)): Boolean = false

}
