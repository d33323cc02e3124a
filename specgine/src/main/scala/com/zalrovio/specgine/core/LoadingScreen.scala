package com.zalrovio.specgine.core

/**
 * Abstract loading screen, used by [[com.zalrovio.specgine.core.State]]
 * through the state manager to render on-loading-animation.
 */
trait LoadingScreen {
  /**
   * Resets the loading screen.
   */
  def reset(): Unit
  /**
   * This method is called by [[com.zalrovio.specgine.core.State#processLoading]],
   * so you can make some on-loading-manipulations here.
   * @param dt Time delta from the last `processLoading` call.
   */
  def processLoading(dt: Float): Unit
  /**
   * This method is called by [[com.zalrovio.specgine.core.State#renderLoading]],
   * so you can draw here your on-loading-animation with screen, last `processLoading` updated.
   * @param alpha Time from the last `processLoading` call.
   * @param progress Number between 0 and 1, indicating loading progress.
   */
  def renderLoading(alpha: Float, progress: Float): Unit
  /**
   * Called by [[com.zalrovio.specgine.core.State#resizeLoading]], when the game gets resized.
   * @param x New width
   * @param y New height
   */
  def resize(x: Int, y: Int): Unit
}
