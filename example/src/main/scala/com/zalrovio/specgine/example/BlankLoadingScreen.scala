/*
 * A loading screen that only clears the screen to a gray that rises with load progress; its reset,
 * processing and resize do nothing.
 */
package com.zalrovio.specgine.example

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.GL20
import com.zalrovio.specgine.core.LoadingScreen

/**
 * Clears the screen, brighter as loading goes on.
 */
class BlankLoadingScreen extends LoadingScreen {
  def reset(): Unit = {}
  def processLoading(dt: Float): Unit = {}
  def renderLoading(alpha: Float, progress: Float): Unit = {
    // Each channel is a quarter of the progress, so a progress of 1 clears to a gray of 0.25.
    Gdx.gl20.glClearColor(progress / 4, progress / 4, progress / 4, 1)
    Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT)
  }
  def resize(x: Int, y: Int): Unit = {}
}
