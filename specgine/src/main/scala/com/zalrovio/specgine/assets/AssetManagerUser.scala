package com.zalrovio.specgine.assets

import com.zalrovio.specgine.core.ZalrovioException

/**
 * Useful trait for handling with [[AbstractAssetManager]].
 */
trait AssetManagerUser {
  /**
   * Each loadAsset call adds its name, so a name loaded twice appears twice and disposeAssets
   * unloads it twice.
   */
  private var loaded: List[String] = Nil
  private var added: List[String] = Nil
  private var theAssetManager: Option[AbstractAssetManager] = None

  /**
   * Optional object for common assets loading/managing.
   *
   * Example:
   * {{{
   *   // add to class with AssetManagerUser
   *   assetManager = new AssetManager()
   *
   *   loadAsset("file.test")
   *   ...
   *   getAsset("file.test")
   * }}}
   */
  implicit def assetManager: AbstractAssetManager = {
    // Throws instead of returning an Option, so every helper here fails with ZalrovioException
    // until assetManager is assigned.
    if (theAssetManager.isEmpty)
      throw new ZalrovioException("You haven't set assetManager.")
    theAssetManager.get
  }

  def assetManager_=(manager: AbstractAssetManager) =
    theAssetManager = Some(manager)

  /**
   * Behaves like [[AbstractAssetManager.isLoaded]] but with assetManager variable.
   *
   * @param name filename
   * @return true if loaded
   */
  def isAssetLoaded(name: String): Boolean = assetManager.isLoaded(name)

  /**
   * Behaves like [[AbstractAssetManager.load]] but with assetManager variable.
   *
   * This function also adds asset to auto-unloader handler, so you can can safely dispose users assets.
   *
   * @param name filename
   * @param descriptor asset descriptor
   */
  def loadAsset(name: String, descriptor: AssetDescriptor = GuessAsset) = {
    assetManager.load(name, descriptor)
    loaded = name :: loaded
  }

  /**
   * Behaves like [[AbstractAssetManager.get]] but with assetManager variable.
   *
   * @param name filename or custom name
   * @return loaded asset or None
   */
  def getAsset(name: String): Option[Asset] = assetManager.get(name)

  /**
   * Behaves like [[AbstractAssetManager.set]] but with assetManager variable.
   *
   * This function also adds asset to auto-unloader handler, so you can can safely dispose users assets.
   *
   * @param name custom name
   * @param value custom asset
   */
  def setAsset(name: String, value: Asset) = {
    assetManager.set(name, value)
    added = name :: added
  }

  /**
   * Disposes and removes from memory assets loaded or set with this trait.
   */
  def disposeAssets() = {
    // Set assets are disposed here before removal because removeLocal in the gdx manager only
    // drops the map entry.
    added.foreach( name => {
      assetManager.get(name).foreach(_.dispose()) // additional safety
      assetManager.removeLocal(name)
    } )
    added = Nil

    // Loaded files are only unloaded, and disposal is left to the manager. Both lists are reset,
    // so a second call does nothing.
    loaded.foreach(assetManager.unload)
    loaded = Nil
  }
}
