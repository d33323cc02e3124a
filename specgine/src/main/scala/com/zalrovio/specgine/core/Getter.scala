package com.zalrovio.specgine.core

/**
 * Gets values by key, for example in [[com.zalrovio.specgine.core.AbstractConfigManager]].
 * 
 * @define returnGet It returns [[scala.Option]], 
 *                   so it will be either [[scala.Some]] with key's value or [[scala.None]], 
 *                   if nothing stored for the key.
 */
trait Getter[A] {
 /**
  * $returnGet
  * @param key Key used as a reference to the value.
  */
  def get(key: String): Option[A]
}
