/*
 * Wraps a Long as a Config value class, exposed through self.
 */
package com.zalrovio.specgine.core

final case class LongConfig(self: Long) extends AnyVal with Config
