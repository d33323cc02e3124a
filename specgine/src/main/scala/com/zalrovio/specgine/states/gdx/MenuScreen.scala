/*
 * Wraps a scene2d Stage holding one table that fills it, as a base for menu states whose
 * subclasses fill that table. doInitialize creates the stage and table, and doDispose clears and
 * releases them. Processing, rendering, resizing and input all go to the stage, so they need
 * doInitialize to have run first.
 */
package com.zalrovio.specgine.states.gdx

import com.zalrovio.specgine.states.AbstractMenuScreen
import com.badlogic.gdx.scenes.scene2d.Stage
import com.zalrovio.specgine.input.{PointerReceiver, KeyReceiver}
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.zalrovio.specgine.core.ZalrovioException

abstract class MenuScreen(width: Option[Float] = None, height: Option[Float] = None) extends AbstractMenuScreen with KeyReceiver with PointerReceiver {
  private var stage: Option[Stage] = None
  private var theTable: Option[Table] = None
  
  /**
   * Throws ZalrovioException before doInitialize or after doDispose, when theTable is None.
   */
  protected def table: Table =
    if (theTable.isDefined) theTable.get
    else throw new ZalrovioException("Cannot access table before it is created.")
  
  override def doInitialize() {
    super.doInitialize()
    stage = Some(new Stage())
    theTable = Some(new Table())
    // Keeps the table sized to the stage's viewport.
    theTable.get.setFillParent(true)
    stage.get.addActor(theTable.get)
  }

  def enter() {
    Gdx.gl20.glClearColor(0, 0, 0, 0)
  }
  
  def leave() {}
  
  override def doDispose() {
    theTable.foreach(_.clearChildren)
    theTable = None
    // Fails with NoSuchElementException if called without doInitialize.
    stage.get.dispose()
    stage = None
    super.doDispose()
  }
  
  def processBackground(dt: Float) {}
  
  def process(dt: Float) {
    // Background work runs before the stage's actors act.
    processBackground(dt)
    stage.get.act(dt)
  }
  
  def resize(x: Int, y: Int) {
    val xf = x.toFloat
    val yf = y.toFloat
    // A fixed side keeps the window's aspect ratio: width Some(800), height None and a 1024x768
    // window give 800 by 768/1024*800 = 600.
    val xViewport = width.getOrElse(xf / yf * height.getOrElse(yf))
    val yViewport = height.getOrElse(yf / xf * width.getOrElse(xf))
    stage.get.setViewport(xViewport, yViewport, true)
  }
  
  def renderBackground(alpha: Float) {
    Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT)
  }
  
  def render(alpha: Float) {
    // Clears the screen first so the stage draws on top.
    renderBackground(alpha)
    stage.get.draw()
  }
  
  /* INPUT */
  
  override def keyDown(keycode: Int): Boolean = stage.get.keyDown(keycode)
  /**
   * Each input event goes to the stage, which returns whether an actor handled it.
   */
  override def keyUp(keycode: Int): Boolean = stage.get.keyUp(keycode)
  override def keyTyped(char: Char): Boolean = stage.get.keyTyped(char)
  override def touchDown(x: Int, y: Int, pointer: Int, button: Int): Boolean =
      stage.get.touchDown(x, y, pointer, button)
  override def touchUp(x: Int, y: Int, pointer: Int, button: Int): Boolean =
      stage.get.touchUp(x, y, pointer, button)
  override def touchDragged(x: Int, y: Int, pointer: Int): Boolean =
      stage.get.touchDragged(x, y, pointer)
  override def mouseMoved(x: Int, y: Int): Boolean = stage.get.mouseMoved(x, y)
  override def scrolled(amount: Int): Boolean = stage.get.scrolled(amount)
}
