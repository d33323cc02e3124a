/*
 * Wraps a libGDX Model as an Asset whose dispose frees the model.
 */
package com.zalrovio.specgine.assets.gdx

import com.badlogic.gdx.graphics.g3d.Model
import com.zalrovio.specgine.assets.Asset

final case class ModelAsset(self: Model) extends AnyVal with Asset {
  override def dispose(): Unit = self.dispose()
}
