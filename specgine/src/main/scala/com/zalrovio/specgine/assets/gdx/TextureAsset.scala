/*
 * Wraps a libGDX Texture as an engine Asset whose dispose releases that texture.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.Texture
import com.zalrovio.specgine.assets.Asset

final case class TextureAsset(self: Texture) extends AnyVal with Asset {
  def dispose() = self.dispose()
}
