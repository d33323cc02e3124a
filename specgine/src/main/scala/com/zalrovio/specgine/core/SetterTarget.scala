package com.zalrovio.specgine.core

/**
 * Sets values by key and target.
 * 
 * @define setx Sets property of an object, refferred by target.
 */
trait SetterTarget[A] {
  /**
   * $setx
   * @param	key Key used as a reference to the value.
   * @param value Value to be set.
   * @param target Reference to the target object.
   */
  def set(key: String, value: A, target: Option[String] = None): Unit
}
