package com.zalrovio.specgine.example

import com.badlogic.gdx.backends.lwjgl.{LwjglApplication, LwjglApplicationConfiguration}

/**
 * Opens the example game in a desktop window.
 */
object DesktopLauncher {
  def main(args: Array[String]): Unit = {
    val config = new LwjglApplicationConfiguration
    config.title = "specgine example"
    config.width = 640
    config.height = 480
    // ImageSlide draws through Gdx.gl20.
    config.useGL20 = true
    // The game ends by itself; the JVM then exits as usual.
    config.forceExit = false
    new LwjglApplication(new ExampleGame, config)
  }
}
