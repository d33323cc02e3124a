/*
 * Runs a MenuState with two screens, each holding one button, and checks from the log the
 * following order. Each screen is resized, entered and drawn before its button is clicked through
 * the input. The click on main's button switches to options, and the click on options' button
 * quits. Adding a screen under a taken name, or changing to an unknown menu, throws.
 */
package com.zalrovio.specgine.states

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.utils.ScreenUtils
import com.zalrovio.specgine.core.gdx.Game
import com.zalrovio.specgine.states.gdx.MenuScreen
import com.zalrovio.specgine.test.GameRunner
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ListBuffer

class MenuStateTest {

  @Test def clicksOnTheShownButtonsChangeTheMenuThenQuit(): Unit = {
    val log = ListBuffer[String]()

    /**
     * A screen whose table holds one button, which runs `click` when clicked. It logs its hooks,
     * logs once when its button is drawn, and then clicks it through the game's input.
     */
    class ButtonScreen(name: String, click: ButtonScreen => Unit) extends MenuScreen {
      /**
       * The font is made in create and disposed in dispose. shown is set by the first frame in
       * which anything was drawn, and clicked keeps the click to one.
       */
      private var font: BitmapFont = _
      private var shown = false
      private var clicked = false
      def initialize(): Unit = {}
      def create(): Unit = {
        font = new BitmapFont
        val style = new TextButtonStyle
        style.font = font
        val button = new TextButton(name, style)
        button.addListener(new ChangeListener {
          def changed(event: ChangeListener.ChangeEvent, actor: Actor): Unit = click(ButtonScreen.this)
        })
        table.add(button)
      }
      def dispose(): Unit = font.dispose()
      override def resize(x: Int, y: Int): Unit = {
        // The super call comes first so that MenuScreen handles the resize and enter before each
        // is logged.
        super.resize(x, y)
        log += s"$name.resize"
      }
      override def enter(): Unit = {
        super.enter()
        log += s"$name.enter"
      }
      override def leave(): Unit = log += s"$name.leave"
      override def render(alpha: Float): Unit = {
        super.render(alpha)
        val pixels = ScreenUtils.getFrameBufferPixels(false)
        // The buffer holds four bytes a pixel. Skipping every fourth, the alpha byte, means any
        // non-zero red, green or blue counts as the button being drawn.
        if (!shown && pixels.indices.exists(i => i % 4 != 3 && pixels(i) != 0)) {
          shown = true
          log += s"$name.shows"
        }
      }
      override def process(dt: Float): Unit = {
        super.process(dt)
        if (shown && !clicked) {
          clicked = true
          // Clicks the window's centre with a touch down and up through the game's input
          // processor, and the expected log needs this to hit the lone button.
          val (x, y) = (Gdx.graphics.getWidth / 2, Gdx.graphics.getHeight / 2)
          Gdx.input.getInputProcessor.touchDown(x, y, 0, 0)
          Gdx.input.getInputProcessor.touchUp(x, y, 0, 0)
        }
      }
    }

    GameRunner.run(new Game {
      def initialize(): Unit = addState(new MenuState {
        def initialize(): Unit = {
          addMenuScreen("options", new ButtonScreen("options", _.quit()))
          // main is added second but is the default, so it shows first.
          addMenuScreen("main", new ButtonScreen("main", _.menuSwitcher.changeMenu("options")), default = true)
          assertThrows(classOf[IllegalArgumentException],
            () => addMenuScreen("main", new ButtonScreen("again", _ => ())))
          assertThrows(classOf[IllegalArgumentException], () => changeMenu("credits"))
        }
        def create(): Unit = {}
        def dispose(): Unit = {}
      }, "menu")
    })
    // Each screen is resized and entered before it shows, and main is left before options is
    // resized.
    assertEquals(List("main.resize", "main.enter", "main.shows", "main.leave",
      "options.resize", "options.enter", "options.shows", "options.leave"), log.toList)
  }
}
