package com.zalrovio.specgine.assets

/**
 * Default value, that detects asset descriptor from its extensions.
 */
case object GuessAsset extends AssetDescriptor { val extensions: List[String] = Nil }
