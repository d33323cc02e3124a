package com.zalrovio.specgine.core

/**
 * Sets values by key, for example in [[com.zalrovio.specgine.core.AbstractConfigManager]].
 * 
 * @define setx Sets the value
 */
trait Setter[A] {
  /**
   * $setx
   * @param	key Key used as a reference to the value.
   * @param value Value to be set.
   */
  def set(key: String, value: A): Unit
}
