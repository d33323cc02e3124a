package com.zalrovio.specgine.test

import com.zalrovio.specgine.core.LoadingScreen

/**
 * A loading screen whose hooks do nothing, for games whose test does not look at the loading.
 */
class QuietLoadingScreen extends LoadingScreen {
  def reset(): Unit = {}
  def processLoading(dt: Float): Unit = {}
  def renderLoading(alpha: Float, progress: Float): Unit = {}
  def resize(x: Int, y: Int): Unit = {}
}
