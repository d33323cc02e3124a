package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.assets.loaders.FileHandleResolver
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.Gdx

/**
 * Resolves internal, external, local, classpath and absolute paths.
 */
private[gdx] class AssetResolver extends FileHandleResolver {
  /**
   * @inheritdoc
   */
  override def resolve(filename: String): FileHandle = {
    // Drop counts match the prefix lengths, e.g. ":local:" is 7 characters, so ":local:save.dat"
    // resolves "save.dat". Any other prefix starting with ":" throws.
    if (filename.startsWith(":")) {
      // there is few options to choose
      if (filename startsWith ":internal:") Gdx.files.internal(filename drop 10)
      else if(filename startsWith ":external:") Gdx.files.external(filename drop 10)
      else if(filename startsWith ":local:") Gdx.files.local(filename drop 7)
      else if(filename startsWith ":classpath:") Gdx.files.classpath(filename drop 11)
      else if(filename startsWith ":absolute:") Gdx.files.absolute(filename drop 10)
      else throw new IllegalArgumentException("Unknown asset location in " + filename)
    }
    else { // by default we search in internal and classpath
      // Internal is tried first. Classpath is returned without an existence check.
      val file = Gdx.files.internal(filename)
      if(file.exists()) file
      else Gdx.files.classpath(filename)
    }
  }
}
