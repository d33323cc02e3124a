package com.zalrovio.specgine.core

/**
  * `StackCommand` is a type of command
  * that specifies stacking operations
  */
private[core] trait StackCommand
