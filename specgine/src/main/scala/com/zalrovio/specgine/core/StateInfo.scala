package com.zalrovio.specgine.core

/**
  * Common parent of the value wrappers that carry state information.
  */
trait StateInfo extends Any
