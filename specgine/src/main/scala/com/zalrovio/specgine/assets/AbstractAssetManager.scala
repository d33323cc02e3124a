package com.zalrovio.specgine.assets

import com.zalrovio.specgine.core.{Setter, Getter}

/**
 * Common assets operations.
 *
 * Also see [[AssetManagerUser]].
 */
trait AbstractAssetManager extends Getter[Asset] with Setter[Asset] {
  /**
   * Returns if asset is already loaded.
   *
   * @param name filename
   * @return true if loaded
   */
  def isLoaded(name: String): Boolean

  /**
   * Sends asset for loading. If asset is loaded you should remove it with [[unload]] function.
   *
   * @param name filename
   * @param descriptor asset descriptor
   */
  def load(name: String, descriptor: AssetDescriptor = GuessAsset)

  /**
   * Remove asset from loaded assets for later reloading or memory disposing.
   *
   * Note: does nothing if asset is not loaded.
   *
   * @param name filename
   */
  def unload(name: String)

  /**
   * Removes asset if it handled with [[set]] function.
   *
   * Note: does nothing if asset is not defined at this name.
   *
   * @param name custom name
   */
  def removeLocal(name: String)

  /**
   * Returns if there is queued assets. If you are using async loading asset can loaded after sending with [[load]] function.
   *
   * @return true if there are assets to process
   */
  def needsLoading: Boolean

  /**
   * Performs assets operations.
   *
   * @return true if there are assets loaded and can be accessed with get
   */
  def update(): Boolean

  /**
   * Returns how much assets loaded from sended.
   *
   * @return percentage of loaded
   */
  def getPercentage: Float

  /**
   * Attach default or custom asset descriptors.
   *
   * @param added asset descriptors
   */
  def registerDescriptor(added: AssetDescriptor*)

  /**
   * Frees all system memory related with assets.
   */
  def dispose()
}
