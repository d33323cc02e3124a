/*
 * Tells libGDX how to load .p particle effects with optional atlas or image-directory parameters,
 * and wraps loaded effects as assets.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.assets._
import com.badlogic.gdx.assets.loaders._
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.g2d._
import com.zalrovio.specgine.assets._

case class ParticleEffectDescriptor(atlasFile: Option[String] = None, imagesDir: Option[FileHandle] = None)
  extends AssetDescriptorGdx {

  val extensions: List[String] = List[String]("p")
  val assetClass: Class[Any] = classOf[ParticleEffect].asInstanceOf[Class[Any]]

  /**
   * Always returns Some; a field whose option is None is left at the libGDX parameter default.
   */
  def loaderParameters: Option[AssetLoaderParameters[Any]] = {
    val params = new ParticleEffectLoader.ParticleEffectParameter()
    if (atlasFile.isDefined) {
      params.atlasFile = atlasFile.get
    }
    if (imagesDir.isDefined) {
      params.imagesDir = imagesDir.get
    }
    Some(params.asInstanceOf[AssetLoaderParameters[Any]])
  }

  /**
   * Anything other than a ParticleEffect yields None.
   */
  def packAsset[T](asset: T): Option[Asset] = asset match {
    case gdxAsset: ParticleEffect => Some(ParticleEffectAsset(gdxAsset))
    case _ => None
  }

}
