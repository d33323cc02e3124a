package com.zalrovio.specgine.states

import com.zalrovio.specgine.assets.AssetManagerUser
import com.zalrovio.specgine.core.{ConfigManagerUser, StateManagerUser}
import com.zalrovio.specgine.input.{AbstractInputManager, InputProxy, InputReceiver}

import scala.collection.mutable

/** A collection of `EntitySystem`s and `Entity`s.
  *
  * @constructor Creates an empty world.
  */
class World
  extends AssetManagerUser
    with ConfigManagerUser
    with StateManagerUser
    with InputProxy {

  /** Current `Entity`, this is mainly for creating new `Entities` so they always have a new id. */
  private var current: Entity = 0
  /** `Queue` of added `EntitySystem`s. */
  private val systems = new EntitySystemQueue[EntitySystem]
  /** `Queue` of `Processor` `EntitySystem`s. */
  private val processable = new EntitySystemQueue[EntitySystem with Processor](_.processPriority)
  /** `Queue` of `Renderer` `EntitySystem`s. */
  private val renderable = new EntitySystemQueue[EntitySystem with Renderer](_.renderPriority)
  /** `Map` of created `Entities` along with their set of `Component`s. */
  private val added = new mutable.HashMap[Entity, Set[Component]]

  /** Adds an `EntitySystem` to this world.
    *
    * @param system `EntitySystem` to add.
    */
  def addSystem(system: EntitySystem): Unit = {
    // Link it to the managers.
    system.assetManager = assetManager
    // Managers are assigned when addSystem is called, before the system receives any existing
    // entities.
    system.configManager = configManager
    system.stateManager = stateManager
    system.world = this

    // Add all the existing entities to it.
    added.foreach { case (e, cs) => system.addEntityToSystem(e, cs) }
    // Check if it's a processor system.
    if (system.isInstanceOf[EntitySystem with Processor])
      // A system can be both a Processor and a Renderer, so it may land in both queues as well as
      // in systems.
      processable += system.asInstanceOf[EntitySystem with Processor]
    // Check if it's a renderer system.
    if (system.isInstanceOf[EntitySystem with Renderer])
      renderable += system.asInstanceOf[EntitySystem with Renderer]

    // Actually add it to the systems' queue.
    systems += system
  }

  /** Creates an `Entity` with the give `components`.
    *
    * @param components `Component`s for the `Entity`.
    * @return Created `Entity`.
    */
  def createEntity(components: Component*): Entity = {
    // Get the new entity.
    current += 1
    // Add it to all the systems that are interested in it.
    val cs = components.toSet
    // Systems present now get the entity here; systems added later receive it from the added map
    // in addSystem.
    systems.foreach(_.addEntityToSystem(current, cs))
    // Add it to the map of added entities, with the given components.
    added += (current -> cs)

    // Return the new entity.
    current
  }

  /** Adds `components` to a previously created `Entity`.
    *
    * @param e          `Entity` to add the components to.
    * @param components `Component`s to add.
    */
  def addComponents(e: Entity, components: Component*): Unit = {
    // Check if the entity exists.
    if (added.isDefinedAt(e)) {
      // Add the components to the entity's set of components.
      added(e) = added(e) ++ components
      // Read back the merged set, so systems test the full component set rather than only the new
      // components; duplicates collapse because it is a Set.
      val cs = added(e)
      // Search for possible systems to add.
      systems foreach {
        // A system that still wants the entity is passed the updated set again, even if it already
        // holds the entity.
        s => {
          // Check if it's a possible system.
          if (s.systemWantsEntity(cs)) s.addEntityToSystem(e, cs)
          else {
            // If the system shouldn't have the entity and it does, remove it.
            if (s.systemHasEntity(e)) s.removeEntityFromSystem(e)
          }
        }
      }
    }
    // Complain otherwise.
    else throw new IllegalArgumentException(s"Entity $e doesn't exist.")
  }

  /** Filters `components` in a previously created `Entity`.
    *
    * @param e    `Entity` to filter the components from.
    * @param rule Filtering rule.
    */
  def filterComponents(e: Entity, rule: Component => Boolean): Unit = {
    // TODO Exactly the same as add. Mix?
    // Check if the entity exists.
    if (added.isDefinedAt(e)) {
      // Filter the components of the entity's set of components.
      added(e) = added(e).filter(rule)
      // If the rule rejects every component, the entity stays in the added map with an empty set.
      val cs = added(e)
      // Search for possible systems to add.
      systems foreach {
        s => {
          // Check if it's a possible system.
          if (s.systemWantsEntity(cs)) s.addEntityToSystem(e, cs)
          else {
            // If the system shouldn't have the entity and it does, remove it.
            if (s.systemHasEntity(e)) s.removeEntityFromSystem(e)
          }
        }
      }
    }
    // Complain otherwise.
    else throw new IllegalArgumentException(s"Entity $e doesn't exist.")
  }

  /** Removes a previously created `Entity`.
    *
    * @param e `Entity` to remove.
    */
  def removeEntity(e: Entity): Unit =
  // Check if it exists.
    if (added.isDefinedAt(e)) {
      // Tell all the systems to remove it.
      systems.foreach(_.removeEntityFromSystem(e))
      // Remove it from the added map.
      added -= e
    }
    // Complain otherwise.
    else throw new IllegalArgumentException(s"Entity $e doesn't exist.")

  /** Processes the `Processor` `EntitySystem`s on this world.
    *
    * @param dt Delta time, time passed between cycles.
    */
  def process(dt: Float): Unit =
    // Order follows processPriority, not the order in which systems were added.
    processable.foreach(_.processAll(dt))

  /** Renders the `Renderer` `EntitySystem`s on this world.
    *
    * @param alpha Delta overflow, time passed between frames.
    */
  def render(alpha: Float): Unit =
    // Order follows renderPriority.
    renderable.foreach(_.renderAll(alpha))

  def doInitialize(): Unit = systems.foreach(_.doInitialize())

  def doCreate(): Unit = systems.foreach(_.doCreate())

  def doEnter(): Unit = systems.foreach(_.doEnter())

  def doLeave(): Unit = systems.foreach(_.doLeave())

  def doDispose(): Unit = {
    // Systems are disposed before the queues are cleared, or they would be dropped without their
    // doDispose running.
    systems.foreach(_.doDispose())
    // Ids restart after disposal, so the first entity created afterwards gets 1 again.
    current = 0
    systems.clear()
    added.clear()
    processable.clear()
    renderable.clear()
    disposeAssets()
  }

  def resize(x: Int, y: Int): Unit = systems.foreach(_.resize(x, y))
  def resizeFrozen(x: Int, y: Int): Unit = systems.foreach(_.resizeFrozen(x, y))

  /** Adds `systems` that implement `InputReceiver` to `manager`.
    *
    * @param manager `InputManager` to add the receivers to.
    */
  override def addReceivers(manager: AbstractInputManager): Unit =
    systems.foreach {
      system => {
        // Add the system to the manager if it implements `InputReceiver`.
        if (system.isInstanceOf[InputReceiver])
          manager.addReceiver(system.asInstanceOf[InputReceiver], system.inputPriority)

        // Check if the system is also an `InputProxy`.
        if (system.isInstanceOf[InputProxy])
          // Recurses into nested proxies; a system that is both receiver and proxy is registered
          // itself and also registers its own receivers.
          system.asInstanceOf[InputProxy].addReceivers(manager)
      }
    }
}
