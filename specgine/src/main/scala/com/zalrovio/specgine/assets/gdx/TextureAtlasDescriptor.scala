/*
 * Describes how .atlas files load as libGDX TextureAtlas objects, hands the flip flag to the atlas
 * loader, and wraps each loaded atlas as a TextureAtlasAsset.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader
import com.zalrovio.specgine.assets.Asset

/**
 * Descriptor for TextureAtlas assets
 * @param flip passed on as the loader's flip parameter
 */

case class TextureAtlasDescriptor(flip: Boolean = false) extends AssetDescriptorGdx {
  val extensions = List("atlas")
  val assetClass = classOf[TextureAtlas].asInstanceOf[Class[Any]]
  /**
   * A def, so each call builds new parameters; with the default flip = false the loader is told
   * not to flip.
   */
  def loaderParameters: Option[AssetLoaderParameters[Any]] = Some {
    val params = new TextureAtlasLoader.TextureAtlasParameter()
    params.flip = flip
    params.asInstanceOf[AssetLoaderParameters[Any]]
  }
  /**
   * Anything other than a TextureAtlas yields None.
   */
  def packAsset[T](asset: T): Option[Asset] = asset match {
    case a: TextureAtlas => Some(TextureAtlasAsset(a))
    case _ => None
  }
}
