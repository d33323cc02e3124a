package com.zalrovio.specgine.test

import com.zalrovio.specgine.core.{State, StateGroup}

import scala.collection.mutable.ListBuffer

/**
 * A state that writes each hook into `log` and runs `script`, where it is defined, with itself and
 * the number of each of its process steps, from 1.
 */
class RecordingState(name: String,
                     log: ListBuffer[String],
                     script: PartialFunction[(State, Int), Unit] = PartialFunction.empty)
  extends State {
  private var steps = 0
  def initialize(): Unit = log += s"$name.initialize"
  def create(): Unit = log += s"$name.create"
  def enter(): Unit = log += s"$name.enter"
  def leave(): Unit = log += s"$name.leave"
  def dispose(): Unit = log += s"$name.dispose"
  def resize(x: Int, y: Int): Unit = log += s"$name.resize"
  def process(dt: Float): Unit = {
    steps += 1
    script.applyOrElse((this, steps), (_: (State, Int)) => ())
  }
  def render(alpha: Float): Unit = {}
}

/**
 * A group that writes each hook into `log`.
 */
class RecordingGroup(name: String, log: ListBuffer[String]) extends StateGroup {
  def initialize(): Unit = log += s"$name.initialize"
  def create(): Unit = log += s"$name.create"
  def dispose(): Unit = log += s"$name.dispose"
}
