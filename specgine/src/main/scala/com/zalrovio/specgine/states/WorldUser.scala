/*
 * Keeps one optional World and delegates entity and component operations to it; every delegate
 * reads world, which throws ZalrovioException until world_= has assigned one.
 */
package com.zalrovio.specgine.states

import com.zalrovio.specgine.core.ZalrovioException

trait WorldUser {

  private var theWorld: Option[World] = None

  def world: World = {
    if (theWorld.isEmpty) throw new ZalrovioException("You haven't set world.")
    theWorld.get
  }

  /**
   * Each assignment replaces any earlier world; nothing resets it to None.
   */
  def world_= (world: World) = theWorld = Some(world)

  def createEntity(components: Component *) = world.createEntity(components: _*)

  def addComponents(e: Entity, components: Component*) = world.addComponents(e, components: _*)

  def filterComponents(e: Entity, rule: Component => Boolean) = world.filterComponents(e, rule)

  def removeEntity(e: Entity) = world.removeEntity(e)
}
