/*
 * Describes how wav files load as libGDX Sound objects, which need no loader parameters.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.zalrovio.specgine.assets.Asset

/**
 * Descriptor for Sound assets
 */

case class SoundDescriptor() extends AssetDescriptorGdx {
  val extensions = List("wav")
  val assetClass = classOf[Sound].asInstanceOf[Class[Any]]
  def loaderParameters: Option[AssetLoaderParameters[Any]] = None
  /**
   * Only a Sound becomes a SoundAsset; any other loaded value yields None.
   */
  def packAsset[T](asset: T): Option[Asset] = asset match {
    case a: Sound => Some(SoundAsset(a))
    case _ => None
  }
}
