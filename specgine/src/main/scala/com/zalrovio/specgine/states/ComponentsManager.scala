package com.zalrovio.specgine.states

/**
 * Keeps the components of the entities that a system holds. The `withManager` macro of the macros
 * module implements it from a [[com.zalrovio.specgine.states.ComponentsSpec]].
 */
trait ComponentsManager {
  /**
   * Returns whether an entity made of `cs` follows the spec's fields and rules.
   */
  def wants(cs: Set[Component]): Boolean
  /**
   * Returns whether the entity was added and not removed since.
   */
  def has(e: Entity): Boolean
  /**
   * Stores the components of `cs` in the spec's fields.
   */
  def add(e: Entity, cs: Set[Component]): Unit
  /**
   * Drops the entity from every field.
   */
  def remove(e: Entity): Unit
}
