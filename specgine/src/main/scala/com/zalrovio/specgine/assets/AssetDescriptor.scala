package com.zalrovio.specgine.assets

/**
 * Common asset-related class info
 */
trait AssetDescriptor {
  /**
   * List of usual filenames extensions.
   */
  val extensions: List[String]
}
