/*
 * Maps .fnt files to libGDX BitmapFonts loaded with default parameters, and wraps each loaded font
 * as a BitmapFontAsset.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.zalrovio.specgine.assets.Asset

/**
 * Descriptor for BitmapFont assets; a font's pages load beside it
 */
case class BitmapFontDescriptor() extends AssetDescriptorGdx {
  val extensions = List("fnt")
  /**
   * The cast lets each descriptor's class fit one Class[Any] field type.
   */
  val assetClass = classOf[BitmapFont].asInstanceOf[Class[Any]]
  def loaderParameters: Option[AssetLoaderParameters[Any]] = None
  def packAsset[T](asset: T): Option[Asset] = asset match {
    // Any other value gives None and is not wrapped.
    case a: BitmapFont => Some(BitmapFontAsset(a))
    case _ => None
  }
}
