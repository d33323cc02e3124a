package com.zalrovio.specgine.core

/**
  * `StateInfo` holding a `Float` value.
  */
final case class FloatStateInfo(self: Float) extends AnyVal with StateInfo
