package com.zalrovio.specgine.states

/** Entity system that accepts no entities and only runs its own processing and rendering. */
abstract class VoidEntitySystem(val inputPriority: Int = 0,
                                val processPriority: Int = 0,
                                val renderPriority: Int = 0) extends EntitySystem with Processor0 with Renderer0 {

  /**
   * Rejects every component set, including an empty one, so no entity is ever wanted.
   */
  def systemWantsEntity(cs: Set[Component]) = false

  def systemHasEntity(e: Entity) = false

  /**
   * No-op: entities are never stored, keeping systemHasEntity false.
   */
  def addEntityToSystem(e: Entity, cs: Set[Component]) = {}

  def removeEntityFromSystem(e: Entity) = {}
}
