/*
 * Wraps a libGDX Pixmap as an Asset, forwarding dispose to it.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics._
import com.zalrovio.specgine.assets._

final case class PixmapAsset(self: Pixmap) extends AnyVal with Asset {

  def dispose() = self.dispose()

}
