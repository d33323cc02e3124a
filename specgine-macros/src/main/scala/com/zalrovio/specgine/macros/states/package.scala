package com.zalrovio.specgine.macros

import scala.language.experimental.macros
import com.zalrovio.specgine.states.ComponentsManager

/**
 * Members added here are visible throughout the states package without imports.
 */
package object states {

  /**
   * Builds a [[com.zalrovio.specgine.states.ComponentsManager]] from the spec `T`: its
   * FieldDescription fields and ComponentsRule annotations decide what it wants, has, adds and
   * removes.
   */
  def withManager[T]: T with ComponentsManager = macro StatesImpl.withManagerImpl[T]
}
