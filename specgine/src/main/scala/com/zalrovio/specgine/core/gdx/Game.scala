package com.zalrovio.specgine.core.gdx

import com.badlogic.gdx.{ApplicationListener, Gdx}
import com.zalrovio.specgine.assets.gdx.AssetManager
import com.zalrovio.specgine.core.{AbstractGame, LoadingScreen, State, StateGroup, StateManager}
import com.zalrovio.specgine.input.gdx.InputManager

/**
 * The libGDX application of a game: a game subclasses it, registers its states, groups and
 * loading screen in `initialize`, and is started by a libGDX backend, e.g.
 * {{{
 * new LwjglApplication(new MyGame, config)
 * }}}
 *
 * @param step Length of one process step in seconds; render gets what is left of a step as alpha.
 * @param configName Name of the libGDX Preferences that the game's configuration is stored in.
 */
abstract class Game(step: Float = 1f / 60, configName: String = "specgine")
  extends ApplicationListener with AbstractGame {

  private var assetManager: AssetManager = _
  private var configManager: ConfigManager = _
  private var stateManager: StateManager = _
  private var defaultState: Option[String] = None
  private var accumulator = 0f

  /**
   * Builds the managers, calls initialize, then pushes the default state: the first state added,
   * or the last one added as default.
   */
  def create(): Unit = {
    assetManager = new AssetManager
    configManager = new ConfigManager(configName)
    stateManager = new StateManager(assetManager, new InputManager, () => Gdx.app.exit())
    initialize()
    defaultState.foreach(stateManager.push)
  }

  protected def addState(state: State, name: String, parentName: String, default: Boolean): Unit = {
    state.assetManager = assetManager
    state.configManager = configManager
    state.stateManager = stateManager
    stateManager.addState(name, state, parentName)
    if (defaultState.isEmpty || default) defaultState = Some(name)
  }

  protected def addGroup(group: StateGroup, name: String, parentName: String): Unit = {
    group.assetManager = assetManager
    group.configManager = configManager
    stateManager.addGroup(name, group, parentName)
  }

  protected def setLoadingScreen(loader: LoadingScreen): Unit = stateManager.userLoader = loader

  /**
   * Runs one process step for each whole step of time passed, then renders.
   */
  def render(): Unit = {
    accumulator += Gdx.graphics.getDeltaTime
    while (accumulator >= step) {
      stateManager.process(step)
      accumulator -= step
    }
    stateManager.render(accumulator / step)
  }

  def resize(width: Int, height: Int): Unit = stateManager.resize(width, height)

  def pause(): Unit = {}

  def resume(): Unit = {}

  /**
   * Disposes the states still on the stack and their groups, then the assets.
   */
  def dispose(): Unit = {
    stateManager.dispose()
    assetManager.dispose()
  }
}
