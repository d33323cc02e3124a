/*
 * Wraps a Boolean as a Config value class, exposed through self.
 */
package com.zalrovio.specgine.core

final case class BooleanConfig(self: Boolean) extends AnyVal with Config
