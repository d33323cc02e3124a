/*
 * Stores one value of each config type in one game and reads them back in a second game with the
 * same config name, checking that each comes back with its type and that an unset key gives None.
 */
package com.zalrovio.specgine.core.gdx

import java.io.File

import com.zalrovio.specgine.core._
import com.zalrovio.specgine.test.{GameRunner, RecordingState}
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ListBuffer

class ConfigManagerTest {

  @Test def storedConfigComesBackWithItsTypesAfterARestart(): Unit = {
    // A name unique to this run, so stored values from other runs cannot leak in.
    val name = "specgine-test-" + System.nanoTime
    val values = List(BooleanConfig(true), IntConfig(-3), LongConfig(Long.MaxValue),
      FloatConfig(0.1f), StringConfig("I:5"))
    var read: List[Option[Config]] = Nil
    def run(script: State => Unit) = GameRunner.run(new Game(configName = name) {
      def initialize(): Unit = addState(new RecordingState("s", ListBuffer(), { case (s, 1) =>
        script(s)
        s.quit()
      }), "s")
    })
    try {
      run { s =>
        values.zipWithIndex.foreach { case (v, i) => s.setConfig(s"key$i", v) }
        s.storeConfig()
      }
      // Reads one key past those stored, so the last expected entry is None.
      run(s => read = (0 to values.size).map(i => s.getConfig(s"key$i")).toList)
    } finally new File(System.getProperty("user.home"), ".prefs/" + name).delete()
    assertEquals(values.map(Some(_)) :+ None, read)
  }
}
