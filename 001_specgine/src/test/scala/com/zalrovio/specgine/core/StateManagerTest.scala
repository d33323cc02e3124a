package com.zalrovio.specgine.core

import com.zalrovio.specgine.core.gdx.Game
import com.zalrovio.specgine.test.{GameRunner, RecordingGroup, RecordingState}
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ListBuffer

class StateManagerTest {

  @Test def pushChangePopAndQuitRunTheHooksInOrder(): Unit = {
    val log = ListBuffer[String]()
    def state(name: String, script: PartialFunction[(State, Int), Unit]) = new RecordingState(name, log, script) {
      override def process(dt: Float): Unit = {
        log += s"$name.process"
        super.process(dt)
      }
    }
    GameRunner.run(new Game {
      def initialize(): Unit = {
        addGroup(new RecordingGroup("outer", log), "outer")
        addGroup(new RecordingGroup("inner", log), "inner", "outer")
        addState(state("a", { case (s, 1) => s.changeState("b") }), "a", "inner")
        addState(state("b", {
          case (s, 1) => s.pushState("c")
          case (s, 2) => s.quit()
        }), "b", "inner")
        addState(state("c", { case (s, 1) => s.popState() }), "c", "outer")
      }
    })
    assertEquals(List(
      "outer.initialize", "inner.initialize", "a.initialize",
      "outer.create", "inner.create", "a.create", "a.resize", "a.enter", "a.process",
      "a.leave", "a.dispose", "b.initialize", "b.create", "b.resize", "b.enter", "b.process",
      "b.leave", "c.initialize", "c.create", "c.resize", "c.enter", "c.process",
      "c.leave", "c.dispose", "b.resize", "b.enter", "b.process",
      "b.leave", "b.dispose", "inner.dispose", "outer.dispose"), log.toList)
  }
}
