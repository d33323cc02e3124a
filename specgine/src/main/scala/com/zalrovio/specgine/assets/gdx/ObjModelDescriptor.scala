/*
 * Describes loading obj files as libGDX Models with ObjLoaderParameters whose flipV comes from
 * this case class, and wraps each loaded Model in a ModelAsset.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.assets.AssetLoaderParameters
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader.ObjLoaderParameters
import com.zalrovio.specgine.assets.Asset

case class ObjModelDescriptor(flipV: Boolean = false) extends AssetDescriptorGdx {
  override val extensions: List[String] = List("obj")
  override val assetClass: Class[Any] = classOf[Model].asInstanceOf[Class[Any]]

  /**
   * Being a def, this builds a fresh parameter object on every call.
   */
  override def loaderParameters: Option[AssetLoaderParameters[Any]] = Some {
    val params = new ObjLoaderParameters
    // Defaults to false, so V texture coordinates stay unflipped unless asked.
    params.flipV = flipV
    params.asInstanceOf[AssetLoaderParameters[Any]]
  }

  override def packAsset[T](asset: T): Option[Asset] = {
    asset match {
      case gdxAsset: Model => Some(ModelAsset(gdxAsset))
      case _ => None
    }
  }
}
