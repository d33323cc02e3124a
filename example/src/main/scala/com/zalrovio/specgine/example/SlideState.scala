/*
 * A state that hands its lifecycle, resize, process and render calls to a deck holding one image
 * slide, and quits the game once the deck is empty.
 */
package com.zalrovio.specgine.example

import com.zalrovio.specgine.core.State
import com.zalrovio.specgine.states.SlideDeck
import com.zalrovio.specgine.states.gdx.ImageSlide

/**
 * Plays one image slide, then quits the game.
 */
class SlideState extends State {
  private val deck = new SlideDeck(new ImageSlide("placeholder.png", time = 1.0f))

  def initialize(): Unit = {
    // The deck gets the state's asset manager before doInitialize, so the manager is there when
    // the deck initializes.
    deck.assetManager = assetManager
    deck.doInitialize()
  }
  def create(): Unit = deck.doCreate()
  def enter(): Unit = {}
  def leave(): Unit = {}
  def dispose(): Unit = deck.doDispose()
  def resize(x: Int, y: Int): Unit = deck.resize(x, y)
  def process(dt: Float): Unit = {
    deck.process(dt)
    // Checked after processing, so the game quits in the same step that empties the deck.
    if (deck.isEmpty) quit()
  }
  def render(alpha: Float): Unit = deck.render(alpha)
}
