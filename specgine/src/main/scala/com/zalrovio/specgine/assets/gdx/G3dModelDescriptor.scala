/*
 * Maps .g3dj and .g3db files to libGDX Models loaded with default parameters, and wraps each
 * loaded Model as a ModelAsset.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.assets.AssetLoaderParameters
import com.zalrovio.specgine.assets.Asset

/**
 * Descriptor for Model assets in the g3dj and g3db formats
 */
case class G3dModelDescriptor() extends AssetDescriptorGdx {
  val extensions = List("g3dj", "g3db")
  val assetClass = classOf[Model].asInstanceOf[Class[Any]]
  def loaderParameters: Option[AssetLoaderParameters[Any]] = None
  def packAsset[T](asset: T): Option[Asset] = asset match {
    // Anything that is not a Model gives None.
    case a: Model => Some(ModelAsset(a))
    case _ => None
  }
}
