/*
 * Mixes named menu screens into a state and forwards lifecycle calls, resizing, frame updates and
 * input to the current screen. addMenuScreen registers each screen and wires it to the state's
 * managers and to this switcher. changeMenu later swaps the active screen and passes it the last
 * size received.
 */
package com.zalrovio.specgine.states

import com.zalrovio.specgine.input.{KeyReceiver, PointerReceiver}
import com.zalrovio.specgine.core.State
import scala.collection.mutable.HashMap

trait MenuState extends State with KeyReceiver with PointerReceiver with MenuSwitcher {
	private val screens = new HashMap[String, AbstractMenuScreen]()
	private var currentScreen: Option[AbstractMenuScreen] = None
	private var width = 0
	private var height = 0

	/**
	 * Duplicate names throw. The first screen added becomes current, and a later screen flagged
	 * default replaces it; neither has doEnter called here.
	 */
	protected def addMenuScreen(name: String, screen: AbstractMenuScreen, default: Boolean = false) {
		if (screens.isDefinedAt(name)) {
			throw new IllegalArgumentException(s"MenuScreen $name is already added.")
		}

		screen.assetManager = assetManager
		screen.stateManager = stateManager
		screen.menuSwitcher = this
		screens += name -> screen

		if (currentScreen.isEmpty || default) currentScreen = Some(screen)
	}

	/**
	 * The old screen leaves before the new one enters. The new screen is first resized to the
	 * stored size, which is 0 by 0 until resize runs.
	 */
	def changeMenu(name: String) {
		if (screens.isDefinedAt(name)) {
			currentScreen.foreach(_.doLeave())
			val screen = screens(name)
			screen.resize(width, height)
			screen.doEnter()
			currentScreen = Some(screen)
		} else {
			throw new IllegalArgumentException(s"MenuScreen $name doesn't exist.")
		}
	}

	override def doInitialize() {
		super.doInitialize()

		screens.values.foreach(_.doInitialize())
	}

	override def doCreate() {
		super.doCreate()

		screens.values.foreach(_.doCreate())
	}

	def enter() {
		currentScreen.foreach(_.doEnter())
	}

	def leave() {
		currentScreen.foreach(_.doLeave())
	}

	/**
	 * Screens are disposed and then forgotten, so any later changeMenu call throws.
	 */
	override def doDispose() {
		screens.values.foreach(_.doDispose())
		screens.clear()
		currentScreen = None

		super.doDispose()
	}

	/**
	 * The size is kept so that changeMenu can apply it to screens that become current later.
	 */
	def resize(x: Int, y: Int) {
		width = x
		height = y
		currentScreen.foreach(_.resize(x, y))
	}

	def process(dt: Float) {
		currentScreen.foreach(_.process(dt))
	}

	def render(alpha: Float) {
		currentScreen.foreach(_.render(alpha))
	}

	/**
	 After input processor overrides.
	  */
	override def keyDown(keycode: Int): Boolean = currentScreen.exists(_.keyDown(keycode))

	/**
	 * Like keyDown, each input method returns false when no screen is current and otherwise
	 * returns the current screen's answer.
	 */
	override def keyUp(keycode: Int): Boolean = currentScreen.exists(_.keyUp(keycode))

	override def keyTyped(char: Char): Boolean = currentScreen.exists(_.keyTyped(char))

	override def touchDown(x: Int, y: Int, pointer: Int, button: Int): Boolean = currentScreen.exists(_.touchDown(x, y, pointer, button))

	override def touchUp(x: Int, y: Int, pointer: Int, button: Int): Boolean = currentScreen.exists(_.touchUp(x, y, pointer, button))

	override def touchDragged(x: Int, y: Int, pointer: Int): Boolean = currentScreen.exists(_.touchDragged(x, y, pointer))

	override def mouseMoved(x: Int, y: Int): Boolean = currentScreen.exists(_.mouseMoved(x, y))

	override def scrolled(amount: Int): Boolean = currentScreen.exists(_.scrolled(amount))
}
