/*
 * Wraps a Float as a Config value class, exposed through self.
 */
package com.zalrovio.specgine.core

final case class FloatConfig(self: Float) extends AnyVal with Config
