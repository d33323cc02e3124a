/*
 * Maps png, jpg and jpeg files to libGDX Textures loaded with default parameters, and wraps each
 * loaded Texture as a TextureAsset.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.zalrovio.specgine.assets.Asset

/**
 * Descriptor for Texture assets
 */
case class TextureDescriptor() extends AssetDescriptorGdx {
  /**
   * PixmapDescriptor lists no extensions, so a png is taken as a Texture unless a Pixmap
   * descriptor is passed.
   */
  val extensions = List("png", "jpg", "jpeg")
  val assetClass = classOf[Texture].asInstanceOf[Class[Any]]
  def loaderParameters: Option[AssetLoaderParameters[Any]] = None
  def packAsset[T](asset: T): Option[Asset] = asset match {
    case a: Texture => Some(TextureAsset(a))
    case _ => None
  }
}
