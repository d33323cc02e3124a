package com.zalrovio.specgine.core

/**
  * `StateInfo` holding a `Boolean` value.
  */
final case class BooleanStateInfo(self: Boolean) extends AnyVal with StateInfo
