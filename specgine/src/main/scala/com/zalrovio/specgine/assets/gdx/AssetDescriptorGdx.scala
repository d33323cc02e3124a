package com.zalrovio.specgine.assets.gdx

import com.zalrovio.specgine.assets.{AssetDescriptor, Asset}
import com.badlogic.gdx.assets.AssetLoaderParameters

/**
 * LibGDX specific trait.
 *
 * Note: Any of LibGDX extensions in implementation is optional. You can use it i.e. for guessing asset type.
 */
trait AssetDescriptorGdx extends AssetDescriptor {
  /**
   * Class for AssetManager queue.
   */
  val assetClass: Class[Any]
  /**
   * (Optional) Additional loading params.
   */
  def loaderParameters: Option[AssetLoaderParameters[Any]]
  /**
   * Converts loaded LibGDX asset to appropriate asset class.
   * @param asset LibGDX asset
   * @tparam T type of asset
   * @return asset object
   */
  def packAsset[T](asset: T): Option[Asset]
}
