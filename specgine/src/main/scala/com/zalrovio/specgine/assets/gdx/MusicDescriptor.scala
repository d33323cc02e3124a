/*
 * Describes loading mp3 and ogg files as libGDX Music with no loader parameters, and wraps each
 * loaded Music in a MusicAsset.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.assets.AssetLoaderParameters
import com.badlogic.gdx.audio.Music
import com.zalrovio.specgine.assets.Asset

case class MusicDescriptor() extends AssetDescriptorGdx {
  override val extensions: List[String] = List("mp3", "ogg")
  override val assetClass: Class[Any] = classOf[Music].asInstanceOf[Class[Any]]

  override def loaderParameters: Option[AssetLoaderParameters[Any]] = None

  override def packAsset[T](asset: T): Option[Asset] = {
    asset match {
      case gdxAsset: Music => Some(MusicAsset(gdxAsset))
      // Any value that is not a Music yields None instead of a wrapper.
      case _ => None
    }
  }
}
