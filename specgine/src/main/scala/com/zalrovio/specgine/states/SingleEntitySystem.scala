package com.zalrovio.specgine.states

import scala.collection.mutable

abstract class SingleEntitySystem(
    val inputPriority: Int = 0, 
    val processPriority: Int = 0, 
    val renderPriority: Int = 0) extends 
    EntitySystem with Processor1 with Renderer1 {

  protected val components: ComponentsManager with ComponentsSpec

  private val unordered: mutable.HashSet[Entity] = new mutable.HashSet()
  private val grouped: EntitySetQueue = new EntitySetQueue()

  def systemWantsEntity(cs: Set[Component]): Boolean = components.wants(cs)
  def systemHasEntity(e: Entity): Boolean = components.has(e)
  
  def addEntityToSystem(e: Entity, cs: Set[Component]) {
    // The entity leaves its old place first, so it is held once, in its current group. Entities
    // whose component set the spec does not want are not put back.
    removeEntityFromSystem(e)
    if (components.wants(cs)) {
      components.add(e, cs)
      components.group(e) match {
        case Some(group) => grouped(group) += e
        case None => unordered += e
      }
    }
  }
  
  def removeEntityFromSystem(e: Entity) {
    if (components.has(e)) {
      components.remove(e)
      unordered -= e
      // The entity's group is not looked up here, so every group bag is searched for it.
      grouped.foreach(bag => bag.remove(e))
    }
  }

  def foreachEntity1(f: Entity => Unit) {
    // Ungrouped entities are visited first, then each group in the queue's iteration order.
    unordered.foreach(f)
    grouped.foreach { bag =>
      bag.foreach(f)
    }
  }
}
