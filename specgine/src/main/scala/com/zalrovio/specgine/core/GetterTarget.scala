package com.zalrovio.specgine.core

/**
 * Gets values by key and target.
 * 
 * @define returnGet It returns [[scala.Option]], 
 *                   so it will be either [[scala.Some]] with key's value or [[scala.None]], 
 *                   if nothing stored for the key and target.
 */
trait GetterTarget[A] {
 /**
  * $returnGet
  * @param key Key used as a reference to the value.
  * @param target Reference to the target entity
  */
  def get(key: String, target: Option[String] = None): Option[A]
}
