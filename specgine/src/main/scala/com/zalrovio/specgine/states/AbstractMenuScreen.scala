package com.zalrovio.specgine.states

import com.zalrovio.specgine.assets.AssetManagerUser
import com.zalrovio.specgine.core.{StateManagerUser, ZalrovioException}
import com.zalrovio.specgine.input.{KeyReceiver, PointerReceiver}

/**
 * A screen of a [[com.zalrovio.specgine.states.MenuState]], which gives it its managers, sets
 * itself as its menuSwitcher and forwards to it the calls below and its input.
 */
trait AbstractMenuScreen
  extends
    AssetManagerUser with
    StateManagerUser with
    KeyReceiver with
    PointerReceiver {

  private var theMenuSwitcher: Option[MenuSwitcher] = None

  /**
   * Returns the menuSwitcher set before, or throws if none was.
   */
  def menuSwitcher: MenuSwitcher = if (theMenuSwitcher.isEmpty)
    throw new ZalrovioException("You haven't set menuSwitcher.")
  else
    theMenuSwitcher.get

  def menuSwitcher_=(switcher: MenuSwitcher) = theMenuSwitcher = Some(switcher)

  def initialize(): Unit
  def doInitialize(): Unit = initialize()
  def create(): Unit
  def doCreate(): Unit = create()
  def enter(): Unit
  def doEnter(): Unit = enter()
  def leave(): Unit
  def doLeave(): Unit = leave()
  def dispose(): Unit
  /**
   * User dispose runs before disposeAssets, so dispose can still use the screen's assets.
   */
  def doDispose(): Unit = {
    dispose()
    disposeAssets()
  }

  def resize(x: Int, y: Int): Unit
  def process(dt: Float): Unit
  def render(alpha: Float): Unit
}
