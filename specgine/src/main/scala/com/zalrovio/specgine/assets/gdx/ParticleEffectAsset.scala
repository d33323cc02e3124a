/*
 * Wraps a libGDX ParticleEffect as an Asset, forwarding dispose to it.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.g2d._
import com.zalrovio.specgine.assets._

final case class ParticleEffectAsset(self: ParticleEffect) extends AnyVal with Asset {

  def dispose() = self.dispose()

}
