package com.zalrovio.specgine.states

import scala.collection.mutable

abstract class PairEntitySystem(val inputPriority: Int = 0, val processPriority: Int = 0, val renderPriority: Int = 0) extends EntitySystem with Processor2 with Renderer2 {

  protected val components1: ComponentsManager with ComponentsSpec
  protected val components2: ComponentsManager with ComponentsSpec

  private val unordered1 = new mutable.HashSet[Entity]
  private val unordered2 = new mutable.HashSet[Entity]

  private val grouped1 = new EntitySetQueue
  private val grouped2 = new EntitySetQueue

  def systemWantsEntity(cs: Set[Component]): Boolean = {
    components1.wants(cs) || components2.wants(cs)
  }

  def systemHasEntity(e: Entity): Boolean = {
    components1.has(e) || components2.has(e)
  }

  def addEntityToSystem(e: Entity, cs: Set[Component]) {
    // The entity leaves both sets first, so it is held only in the sets whose specs now want it,
    // once, in its current group.
    removeEntityFromSystem(e)
    if(components1.wants(cs)) {
      components1.add(e, cs)
      components1.group(e) match {
        case Some(group) =>
          this.grouped1(group) += e
        case None => unordered1 += e
      }
    }
    // Not an else branch: an entity wanted by both managers lands in both sets, so foreachEntity2
    // will also pass it paired with itself.
    if(components2.wants(cs)) {
      components2.add(e, cs)
      components2.group(e) match {
        case Some(group) =>
          this.grouped2(group) += e
        case None => unordered2 += e
      }
    }
  }

  def removeEntityFromSystem(e: Entity) {
    if(components1.has(e)) {
      components1.remove(e)
      unordered1 -= e
      // Every bag is scanned rather than only the entity's own group, so removal does not depend
      // on a group lookup.
      grouped1.foreach(bag => bag -= e)
    }
    if(components2.has(e)) {
      components2.remove(e)
      unordered2 -= e
      grouped2.foreach(bag => bag -= e)
    }
  }

  // Visits every pair of a first-set entity with a second-set entity,
  // covering unordered and grouped entities on both sides.
  def foreachEntity2(f: (Entity, Entity) => Unit) {
    // f runs once per pair, so 3 first-set and 4 second-set entities give 12 calls.
    for (e1 <- unordered1; e2 <- unordered2) f(e1, e2)
    for (e1 <- unordered1; bag <- grouped2; e2 <- bag) f(e1, e2)
    for (bag <- grouped1; e1 <- bag; e2 <- unordered2) f(e1, e2)
    for (bag1 <- grouped1; e1 <- bag1; bag2 <- grouped2; e2 <- bag2) f(e1, e2)
  }

}
