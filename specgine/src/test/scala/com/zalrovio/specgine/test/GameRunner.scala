package com.zalrovio.specgine.test

import java.util.concurrent.{CountDownLatch, TimeUnit}

import com.badlogic.gdx.backends.lwjgl.{LwjglApplication, LwjglApplicationConfiguration}
import com.badlogic.gdx.{ApplicationListener, Gdx}
import org.junit.Assert.assertTrue

/**
 * Runs a game on libGDX's desktop backend until it ends, and rethrows in the test what the game
 * threw on the application's thread.
 */
object GameRunner {
  def run(game: ApplicationListener, seconds: Long = 30): Unit = {
    val done = new CountDownLatch(1)
    @volatile var error: Option[Throwable] = None
    def guard(f: => Unit): Unit = try f catch {
      case t: Throwable =>
        if (error.isEmpty) error = Some(t)
        Gdx.app.exit()
    }
    val listener = new ApplicationListener {
      def create(): Unit = guard(game.create())
      def resize(width: Int, height: Int): Unit = guard(game.resize(width, height))
      def render(): Unit = guard(game.render())
      def pause(): Unit = guard(game.pause())
      def resume(): Unit = guard(game.resume())
      def dispose(): Unit = {
        guard(game.dispose())
        done.countDown()
      }
    }
    val config = new LwjglApplicationConfiguration
    config.useGL20 = true
    config.forceExit = false
    config.width = 320
    config.height = 240
    // A game run before in this JVM left its GL behind, which a new display must not call.
    Gdx.gl = null
    val application = new LwjglApplication(listener, config)
    assertTrue("the game did not end in time", done.await(seconds, TimeUnit.SECONDS))
    // Waits for the display and the audio to close, as the next game opens its own.
    application.stop()
    error.foreach(throw _)
  }
}
