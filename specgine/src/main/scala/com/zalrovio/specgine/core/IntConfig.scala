/*
 * Wraps an Int as a Config; extending AnyVal avoids allocation except where it is handled as a
 * Config.
 */
package com.zalrovio.specgine.core

final case class IntConfig(self: Int) extends AnyVal with Config
