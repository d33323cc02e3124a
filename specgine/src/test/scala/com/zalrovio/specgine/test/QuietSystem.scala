package com.zalrovio.specgine.test

import com.zalrovio.specgine.states.EntitySystem

/**
 * An entity system whose hooks do nothing, so a test's system only says what it processes and
 * renders.
 */
trait QuietSystem extends EntitySystem {
  def initialize(): Unit = {}
  def create(): Unit = {}
  def enter(): Unit = {}
  def leave(): Unit = {}
  def dispose(): Unit = {}
  def resize(x: Int, y: Int): Unit = {}
}
