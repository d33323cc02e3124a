package com.zalrovio.specgine.core

import com.zalrovio.specgine.assets.AssetManagerUser

/**
 * The base trait for game states. Each `do` method calls the matching
 * user method; `doDispose` additionally disposes the state's assets.
 * 
 * Frozen methods do nothing by default. Loading methods delegate to
 * the state manager's loading screen.
 */
trait State 
  extends 
    AssetManagerUser with 
    ConfigManagerUser with 
    GetSetUser with 
    StateManagerUser {
  def initialize(): Unit
  /**
   * Nodes call the do methods. User logic belongs in the plain abstract methods, which the do
   * methods wrap.
   */
  def doInitialize(): Unit = initialize()
  def create(): Unit
  def doCreate(): Unit = create()
  def enter(): Unit
  def doEnter(): Unit = enter()
  def leave(): Unit
  def doLeave(): Unit = leave()
  def dispose(): Unit
  /**
   * User dispose runs before disposeAssets, so dispose can still use the state's assets.
   */
  def doDispose(): Unit = {
    dispose()
    disposeAssets()
  }

  def resize(x: Int, y: Int): Unit
  def process(dt: Float): Unit
  def render(alpha: Float): Unit

  /** 
   * Called when the game gets resized while the state is frozen.
   * Does nothing by default.
   * @param	x New width
   * @param	y New height
   */
  def resizeFrozen(x: Int, y: Int): Unit = {}

  /** 
   * Processes the state while it is frozen. Does nothing by default.
	 * @param	dt Time delta from the last <tt>processFrozen</tt>
	 * 	call
	 */
  def processFrozen(dt: Float): Unit = {}

  /**
   * Renders the state while it is frozen. Does nothing by default.
   * @param	alpha	The alpha value for linear interpolation.
   * @param	simulationAlpha	The alpha value for linear interpolation
   *  of simulated states.
   */
  def renderFrozen(alpha: Float, simulationAlpha: Float): Unit = {}
  /**
   * The loading hooks need stateManager to be set, or they throw ZalrovioException. They forward
   * to its userLoader unless overridden.
   */
  def resizeLoading(x: Int, y: Int): Unit = {
    stateManager.userLoader.resize(x, y)
  }
  def processLoading(dt: Float): Unit = {
    stateManager.userLoader.processLoading(dt)
  }
  def renderLoading(alpha: Float, progress: Float): Unit = {
    stateManager.userLoader.renderLoading(alpha, progress)
  }
}
