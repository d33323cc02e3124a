package com.zalrovio.specgine.states

import com.zalrovio.specgine.assets.AssetManagerUser
import com.zalrovio.specgine.core.{ConfigManagerUser, StateManagerUser}

/**
 * The base of [[com.zalrovio.specgine.states.VoidEntitySystem]],
 * [[com.zalrovio.specgine.states.SingleEntitySystem]] and
 * [[com.zalrovio.specgine.states.PairEntitySystem]]. A [[com.zalrovio.specgine.states.World]]
 * gives it its managers, hands it entities and calls its `do` methods, which wrap the user's.
 */
trait EntitySystem
  extends
    AssetManagerUser with
    ConfigManagerUser with
    StateManagerUser with
    WorldUser {
  def inputPriority: Int
  def processPriority: Int
  def renderPriority: Int

  def systemWantsEntity(cs: Set[Component]): Boolean
  def systemHasEntity(e: Entity): Boolean
  def addEntityToSystem(e: Entity, cs: Set[Component]): Unit
  def removeEntityFromSystem(e: Entity): Unit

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
   * User dispose runs before disposeAssets, so dispose can still use the system's assets.
   */
  def doDispose(): Unit = {
    dispose()
    disposeAssets()
  }

  def resize(x: Int, y: Int): Unit
  /**
   * Called when the game gets resized while the world's state is frozen. Does nothing by default.
   */
  def resizeFrozen(x: Int, y: Int): Unit = {}
}
