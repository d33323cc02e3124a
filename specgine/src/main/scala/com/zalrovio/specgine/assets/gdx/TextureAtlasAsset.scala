/*
 * Wraps a libGDX TextureAtlas as an engine Asset whose dispose releases that atlas.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.zalrovio.specgine.assets.Asset

final case class TextureAtlasAsset(self: TextureAtlas) extends AnyVal with Asset {
  def dispose() = self.dispose()
}
