package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.zalrovio.specgine.assets.Asset

/**
 * Descriptor for scene2d Skin assets; the atlas of the same name loads beside it
 */
case class SkinDescriptor() extends AssetDescriptorGdx {
  val extensions = List("json")
  val assetClass = classOf[Skin].asInstanceOf[Class[Any]]
  def loaderParameters: Option[AssetLoaderParameters[Any]] = None
  def packAsset[T](asset: T): Option[Asset] = asset match {
    case a: Skin => Some(SkinAsset(a))
    case _ => None
  }
}
