package com.zalrovio.specgine.core

/**
 * It's used to make it possible to implicitly use packed types with
 * [[com.zalrovio.specgine.core.GetSetUser]].
 * For using the trait, you must create your own implementations
 * for the native type.
 * @define pack Returns value wrapped in custom packed type.
 * @define unpack It's being used internally by [[com.zalrovio.specgine.core.GetSetUser]].
 *  Returns value unwrapped from custom packed type.
 */
trait Provider[A, B] {
  /**
   * $pack
   * 
   * {{{
   * implicit object BooleanProvider extends Provider[CookieBoolean, Boolean] {
   *   def pack(value: Boolean) = CookieBoolean(value)
   *   def unpack(value: Option[CookieBoolean]) = 
   *     if (value == None)
   *       None
   *     else 
   *       Some(value.get.b)
   * }
   * }}}
   * @param value Value to be packed
   * @return Packed value
   */
  def pack(value: B): A
  /**
   * $unpack
   * @param value Packed value
   * @return Unpacked value
   * @see pack
   */
  def unpack(value: Option[A]): Option[B]
}
