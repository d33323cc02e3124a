/*
 * Wraps a libGDX Music as an Asset whose dispose releases the music.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.audio.Music
import com.zalrovio.specgine.assets.Asset

final case class MusicAsset(self: Music) extends AnyVal with Asset {
  override def dispose(): Unit = self.dispose()
}
