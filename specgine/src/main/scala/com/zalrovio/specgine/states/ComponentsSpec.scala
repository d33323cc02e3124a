package com.zalrovio.specgine.states

/**
 * What a game's spec trait extends. Its [[com.zalrovio.specgine.states.FieldDescription]] fields
 * and [[com.zalrovio.specgine.states.ComponentsRule]] annotations tell `withManager` which
 * entities a system wants.
 *
 * Example:
 * {{{
 * @No[Hidden]
 * trait Moving extends ComponentsSpec {
 *   val position = new Needed[Position]
 *   val speed    = new Optional[Speed]
 * }
 * }}}
 */
trait ComponentsSpec {
  /**
   * Group of an entity: a system visits grouped entities after the ungrouped ones, lowest group
   * first.
   * @return `None` by default.
   */
  def group(e: Entity): Option[Int] = None
}
