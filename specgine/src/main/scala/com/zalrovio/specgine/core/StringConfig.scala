/*
 * Wraps a String as a Config value class, exposed through self.
 */
package com.zalrovio.specgine.core

final case class StringConfig(val self: String) extends AnyVal with Config
