package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.zalrovio.specgine.assets.Asset

final case class BitmapFontAsset(self: BitmapFont) extends AnyVal with Asset {
  /**
   * Disposes the wrapped BitmapFont itself, so it must not be used afterwards.
   */
  def dispose() = self.dispose()
}
