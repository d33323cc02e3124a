package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.audio.Sound
import com.zalrovio.specgine.assets.Asset

final case class SoundAsset(self: Sound) extends AnyVal with Asset {
  /**
   * Disposes the wrapped Sound itself, so it must not be used afterwards.
   */
  def dispose() = self.dispose()
}
