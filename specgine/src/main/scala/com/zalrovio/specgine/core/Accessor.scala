package com.zalrovio.specgine.core

/**
 * Reads and writes one variable of another object, as the `access` macro of the macros module
 * generates it from `access(holder.field)`.
 * @tparam A Type of the accessed variable.
 */
trait Accessor[A] {
  /**
   * Returns the variable's current value.
   */
  def value: A
  /**
   * Sets the variable.
   * @param what Value to be set.
   */
  def value_=(what: A): Unit
}
