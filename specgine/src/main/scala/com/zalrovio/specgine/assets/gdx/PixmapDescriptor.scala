package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.zalrovio.specgine.assets.Asset

/**
 * Descriptor for Pixmap assets. It has no extension of its own, so a png is guessed as a texture:
 * pass it to load a Pixmap.
 */
case class PixmapDescriptor() extends AssetDescriptorGdx {
  val extensions: List[String] = Nil
  val assetClass = classOf[Pixmap].asInstanceOf[Class[Any]]
  def loaderParameters: Option[AssetLoaderParameters[Any]] = None
  def packAsset[T](asset: T): Option[Asset] = asset match {
    case a: Pixmap => Some(PixmapAsset(a))
    case _ => None
  }
}
