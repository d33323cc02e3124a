/*
 * Wraps an Int as a StateInfo; extending AnyVal avoids allocation except where it is handled as a
 * StateInfo.
 */
package com.zalrovio.specgine.core

final case class IntStateInfo(self: Int) extends AnyVal with StateInfo
