package com.zalrovio.specgine.core

/**
  * `StateInfo` holding a `String` value.
  */
final case class StringStateInfo(self: String) extends AnyVal with StateInfo
