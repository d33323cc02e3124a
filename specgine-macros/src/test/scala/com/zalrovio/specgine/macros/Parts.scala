package com.zalrovio.specgine.macros

import com.zalrovio.specgine.states._

/**
 * Components, specs and a holder that the tests import, so `withManager` finds them by
 * simple name.
 */
object Parts {
  case class Position(x: Int) extends Component
  case class Layer(n: Int) extends Component
  case class Speed() extends Component
  case class Solid() extends Component
  case class Hidden() extends Component
  case class Frozen() extends Component
  case class Glow() extends Component

  /** Visible things with a position, grouped by their layer. */
  @No[Hidden]
  trait Mover extends ComponentsSpec {
    val position = new Needed[Position]
    val layer = new Optional[Layer]
    override def group(e: Entity): Option[Int] = layer(e).map(_.n)
  }

  /** Solid things, grouped by their layer. */
  trait Wall extends ComponentsSpec {
    val solid = new Needed[Solid]
    val layer = new Optional[Layer]
    override def group(e: Entity): Option[Int] = layer(e).map(_.n)
  }

  /** Only rules, and the whole set of components. */
  @The[Speed] @AllOf2[Position, Solid] @NoneOf2[Hidden, Frozen] @OneOf2[Layer, Glow]
  trait Crowd extends ComponentsSpec {
    val all = new All
  }

  /** Holds variables for `access`: a plain one, one with type arguments and one not imported. */
  class Counter {
    var count = 0
    var best: Option[Int] = None
    var seen = new java.util.BitSet
  }
}
