/*
 * A state group with the same asset, config and get/set access as a state, plus its own StateInfo
 * map by key; doDispose runs dispose, empties that map, then frees assets.
 */
package com.zalrovio.specgine.core

import com.zalrovio.specgine.assets.AssetManagerUser

import scala.collection.mutable.HashMap

trait StateGroup 
  extends 
    AssetManagerUser with 
    ConfigManagerUser with 
    GetSetUser {
  def initialize(): Unit
  def doInitialize() = initialize()
  def create(): Unit 
  def doCreate() = create()
  def dispose(): Unit
  def doDispose() = {
    dispose()
    localInfo.clear()
    disposeAssets()
  }

  /**
   * setLocalInfo replaces any earlier value stored under the same key.
   */
  private val localInfo = new HashMap[String, StateInfo]
  def getLocalInfo(key: String) = localInfo.get(key)
  def setLocalInfo(key: String, value: StateInfo): Unit = localInfo += 
    (key -> value)
}
