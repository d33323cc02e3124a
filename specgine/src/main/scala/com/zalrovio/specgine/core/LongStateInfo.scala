package com.zalrovio.specgine.core

/**
  * `StateInfo` holding a `Long` value.
  */
final case class LongStateInfo(self: Long) extends AnyVal with StateInfo
