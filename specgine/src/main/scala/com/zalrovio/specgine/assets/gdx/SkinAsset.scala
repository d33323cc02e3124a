package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.zalrovio.specgine.assets.Asset

final case class SkinAsset(self: Skin) extends AnyVal with Asset {
  /**
   * Disposes the wrapped Skin itself, so it must not be used afterwards.
   */
  def dispose() = self.dispose()
}
