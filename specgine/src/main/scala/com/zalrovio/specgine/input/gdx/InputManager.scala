/*
 * Routes libGDX input events to registered receivers, and a handler reports an event as consumed
 * once any receiver in the matching queue returns true. Construction installs a multiplexer as the
 * global input processor, with this object first and then a gesture detector that calls back into
 * it. Raw key and pointer events reach the InputProcessor methods, while recognised gestures reach
 * the GestureListener methods. Receivers join through addReceiver and are dropped all at once by
 * reset.
 */
package com.zalrovio.specgine.input.gdx

import com.badlogic.gdx.input.GestureDetector
import com.badlogic.gdx.input.GestureDetector.GestureListener
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.{Gdx, Input, InputMultiplexer, InputProcessor}
import com.zalrovio.specgine.input._

class InputManager extends AbstractInputManager
with InputProcessor with GestureListener {

  /**
   * Feeds this object before the gesture detector, so a raw event a pointer receiver consumes
   * never reaches gesture recognition.
   */
  private val multiplexer = new InputMultiplexer
  private val keys = new InputReceiverQueue[KeyReceiver]
  private val backs = new InputReceiverQueue[BackReceiver]
  private val pointers = new InputReceiverQueue[PointerReceiver]
  private val gestures = new InputReceiverQueue[GestureReceiver]

  multiplexer.addProcessor(this)
  multiplexer.addProcessor(new GestureDetector(this))
  Gdx.input setInputProcessor multiplexer

  /**
   * One receiver that mixes in several receiver traits is enqueued separately in each matching
   * queue, so the four checks are independent matches rather than one.
   */
  override def addReceiver(what: InputReceiver, priority: Int = 0) {
    what match {
      case keyR: KeyReceiver => keys.enqueue(keyR, priority)
      case _ =>
    }
    what match {
      case backR: BackReceiver =>
        backs.enqueue(backR, priority)
        // Registering a back receiver makes the platform deliver the back key here instead of
        // handling it itself.
        Gdx.input setCatchBackKey true
      case _ =>
    }
    what match {
      case pointerR: PointerReceiver => pointers.enqueue(pointerR, priority)
      case _ =>
    }
    what match {
      case gestureR: GestureReceiver => gestures.enqueue(gestureR, priority)
      case _ =>
    }
  }

  override def reset() {
    keys.clear()
    backs.clear()
    pointers.clear()
    gestures.clear()
    Gdx.input setCatchBackKey false
  }

  override def keyDown(keycode: Int): Boolean = {
    // A consumed back key stops there; otherwise the back key falls through to the key receivers
    // like any other key.
    val back = (keycode == Input.Keys.BACK && backs.exists(_ backDown()))
    back || keys.exists(_ keyDown keycode)
  }

  override def keyUp(keycode: Int): Boolean = {
    val back = (keycode == Input.Keys.BACK && backs.exists(_ backUp()))
    back || keys.exists(_ keyUp keycode)
  }

  override def keyTyped(char: Char): Boolean = keys exists (_ keyTyped char)

  override def touchDown(x: Int, y: Int, pointer: Int, button: Int): Boolean = {
    pointers exists (_.touchDown(x, y, pointer, button))
  }

  override def touchUp(x: Int, y: Int, pointer: Int, button: Int): Boolean = {
    pointers exists (_.touchUp(x, y, pointer, button))
  }

  override def touchDragged(x: Int, y: Int, pointer: Int): Boolean = {
    pointers exists (_.touchDragged(x, y, pointer))
  }

  override def mouseMoved(x: Int, y: Int): Boolean = pointers exists (_ mouseMoved(x, y))

  override def scrolled(amount: Int): Boolean = pointers exists (_ scrolled amount)

  override def fling(velX: Float, velY: Float, button: Int): Boolean = {
    gestures exists (_.fling(velX, velY, button))
  }

  /**
   * GestureListener's float overload, separate from the integer touchDown that pointer receivers
   * get.
   */
  override def touchDown(x: Float, y: Float, pointer: Int, button: Int): Boolean = {
    gestures exists (_.touchDown(x, y, pointer, button))
  }

  override def longPress(x: Float, y: Float): Boolean = gestures exists (_ longPress(x, y))

  override def tap(x: Float, y: Float, count: Int, button: Int): Boolean = {
    gestures exists (_.tap(x, y, count, button))
  }

  override def pan(x: Float, y: Float, dx: Float, dy: Float): Boolean = {
    gestures exists (_.pan(x, y, dx, dy))
  }

  override def panStop(x: Float, y: Float, pointer: Int, button: Int): Boolean = {
    gestures exists (_.panStop(x, y, pointer, button))
  }

  override def zoom(initialDistance: Float, distance: Float): Boolean = {
    gestures exists (_.zoom(initialDistance, distance))
  }

  override def pinch(initialP1: Vector2, initialP2: Vector2,
                     currentP1: Vector2, currentP2: Vector2): Boolean = {
    // Vector2 values are turned into (x, y) tuples before reaching receivers.
    gestures exists (_.pinch((initialP1.x, initialP1.y), (initialP2.x, initialP2.y),
      (currentP1.x, currentP1.y), (currentP2.x, currentP2.y)))
  }
}
