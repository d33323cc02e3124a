package com.zalrovio.specgine.example

import com.zalrovio.specgine.core.gdx.Game

/**
 * The shortest game: a loading screen and one state that shows a slide.
 */
class ExampleGame extends Game {
  def initialize(): Unit = {
    setLoadingScreen(new BlankLoadingScreen)
    addState(new SlideState, "slides")
  }
}
