package com.zalrovio.specgine.assets.gdx

import com.zalrovio.specgine.assets._
import com.badlogic.gdx.assets.{AssetLoaderParameters, AssetManager => LibgdxAssetManager}
import com.badlogic.gdx.assets.loaders.AssetLoader
import scala.collection.mutable

/**
 * LibGDX specific AbstractAssetManager.
 */
class AssetManager extends AbstractAssetManager {
  /**
   * LibGDX AssetManager.
   */
  private lazy val assetManager = new LibgdxAssetManager(new AssetResolver())
  /**
   * Loaded asset names with descriptors.
   */
  private val loaded = mutable.HashMap[String, AssetDescriptorGdx]()
  /**
   * User-added assets.
   */
  private val local = mutable.HashMap[String, Asset]()
  /**
   * Handled assets descriptors.
   */
  private var descriptors = getDefaultDescriptors

  /**
   * Detects asset descriptor for file.
   * @param name filename
   * @return descriptor
   */
  private def identifyAsset(name: String): AssetDescriptorGdx = {
    // The first match wins, and registerDescriptor prepends, so a newly registered descriptor
    // overrides a default for the same extension. GuessAsset is not an AssetDescriptorGdx, so it
    // is never matched.
    descriptors.collectFirst{
      case x: AssetDescriptorGdx if x.extensions.exists(e => name.endsWith("." + e)) => x
    }.getOrElse(throw new IllegalArgumentException(s"Cannot guess asset type from extension for file $name."))
  }

  /**
   * Sets loader for LibGDX AssetManager.
   * @param assetType class for loader
   * @param loader loader
   * @tparam T type for loader
   * @tparam P asset loader parameters
   */
  def setLoader[T, P <: AssetLoaderParameters[T]](assetType: Class[T], loader: AssetLoader[T, P]) {
    assetManager.setLoader(assetType, loader)
  }

  /**
   * Sets loader for LibGDX AssetManager.
   *
   * @param assetType class for loader
   * @param extension filetype extension
   * @param loader loader
   * @tparam T type for loader
   * @tparam P asset loader parameters
   */
  def setLoader[T, P <: AssetLoaderParameters[T]](assetType: Class[T], extension: String, loader: AssetLoader[T, P]) {
    assetManager.setLoader(assetType, extension, loader)
  }

  /**
   * @inheritdoc
   */
  def isLoaded(name: String): Boolean = assetManager.isLoaded(name)

  /**
   * Sends asset for loading in LibGDX specific way.
   * @param name filename
   * @param descriptor asset descriptor
   */
  private def loadGdx(name: String, descriptor: AssetDescriptorGdx) {
    // The first descriptor recorded for a name is kept, even for a file already loaded as another
    // asset's dependency. A later load with another descriptor still queues, but get keeps packing
    // with the first one.
    if (!loaded.isDefinedAt(name))
      loaded += (name -> descriptor)

    if (descriptor.loaderParameters.isDefined)
      assetManager.load(name, descriptor.assetClass, descriptor.loaderParameters.get)
    else
      assetManager.load(name, descriptor.assetClass)
  }

  /**
   * @inheritdoc
   */
  def load(name: String, descriptor: AssetDescriptor = GuessAsset) {
    descriptor match {
      case x: AssetDescriptorGdx => loadGdx(name, x)
      case _                     => loadGdx(name, identifyAsset(name))
    }
  }

  /**
   * @inheritdoc
   */
  def unload(name: String) = if (isLoaded(name)) {
    // some assets has dependencies (i.e. Texture needs pixmap)
    val dependencies = Option(assetManager getDependencies name)

    // Dependencies are read before this call because libGDX may drop them once the asset is
    // released. Option covers a null result.
    assetManager unload name

    // libGDX counts references, so unload may leave the asset loaded. The descriptor is kept until
    // isLoaded turns false, so get can still pack it.
    if (loaded.isDefinedAt(name) && !isLoaded(name)) {
      loaded -= name

      // clean dependencies
      if (!dependencies.isEmpty) dependencies.get.items.foreach(dependency => {
        // Only dependencies that libGDX actually released are dropped; shared ones that are still
        // referenced keep their descriptors.
        if (loaded.isDefinedAt(dependency) && !isLoaded(dependency))
          loaded -= dependency
      })
    }
  }

  /**
   * @inheritdoc
   */
  def removeLocal(name: String) = if (local.isDefinedAt(name))
    local -= name

  /**
   * @inheritdoc
   */
  def registerDescriptor(added: AssetDescriptor*) = descriptors = added ++: descriptors

  /**
   * Creates default descriptors list.
   * @return default descriptors list
   */
  private def getDefaultDescriptors: List[AssetDescriptor] = List(
    BitmapFontDescriptor(),
    G3dModelDescriptor(),
    ObjModelDescriptor(),
    ParticleEffectDescriptor(),
    PixmapDescriptor(),
    SkinDescriptor(),
    TextureAtlasDescriptor(),
    TextureDescriptor(),
    MusicDescriptor(),
    SoundDescriptor()
  )

  /**
   * @inheritdoc
   */
  def needsLoading: Boolean = assetManager.getProgress < 1

  /**
   * @inheritdoc
   */
  def update(): Boolean = assetManager.update()

  /**
   * @inheritdoc
   */
  def getPercentage: Float = assetManager.getProgress

  /**
   * @inheritdoc
   */
  def dispose() = {
    // Local entries are only forgotten here, not disposed, so disposing them is left to callers
    // such as disposeAssets.
    assetManager.dispose()

    loaded.clear()
    local.clear()
  }

  /**
   * @inheritdoc
   */
  def get(name: String): Option[Asset] = {
    // A local name shadows a loaded file with the same name.
    if (local.isDefinedAt(name)) local.get(name)
    else if (assetManager.isLoaded(name)) loaded(name).packAsset(assetManager.get(name))
    else None
  }

  /**
   * @inheritdoc
   */
  def set(name: String, value: Asset) = local += (name -> value)
}
