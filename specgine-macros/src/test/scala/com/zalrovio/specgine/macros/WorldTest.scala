/*
 * Runs a World inside a real Game loop through GameRunner. In each pass it records the order in
 * which void, single and pair systems visit entities during process and render. The first test
 * checks ordering by priority and by group, and how added, filtered and removed components change
 * the next pass. The second test checks that an entity whose components change moves to its new
 * group and is not held twice.
 */
package com.zalrovio.specgine.macros

import com.zalrovio.specgine.core.gdx.Game
import com.zalrovio.specgine.macros.Parts._
import com.zalrovio.specgine.macros.states._
import com.zalrovio.specgine.states._
import com.zalrovio.specgine.test.{GameRunner, QuietSystem, RecordingState}
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ListBuffer

class WorldTest {

  @Test def systemsVisitTheirEntitiesInPriorityAndGroupOrder(): Unit = {
    val log = ListBuffer[String]()
    val passes = ListBuffer[List[String]]()
    var ids = List[Entity]()
    val world = new World
    // This system holds no entities, so its process and render run once per pass without an
    // entity.
    val void = new VoidEntitySystem(processPriority = 2, renderPriority = 0)
      with QuietSystem with Processor with Renderer {
      override def process(dt: Float): Unit = log += "void"
      override def render(alpha: Float): Unit = log += "void"
    }
    val single = new SingleEntitySystem(processPriority = 0, renderPriority = 2)
      with QuietSystem with Processor with Renderer {
      // Holds Movers: entities with a Position and no Hidden, grouped by Layer.
      protected val components = withManager[Mover]
      override def process(dt: Float, e: Entity): Unit = log += s"single $e"
      override def render(alpha: Float, e: Entity): Unit = log += s"single $e"
    }
    val pair = new PairEntitySystem(processPriority = 1, renderPriority = 1)
      with QuietSystem with Processor with Renderer {
      protected val components1 = withManager[Mover]
      protected val components2 = withManager[Wall]
      override def process(dt: Float, e1: Entity, e2: Entity): Unit = log += s"pair $e1-$e2"
      override def render(alpha: Float, e1: Entity, e2: Entity): Unit = log += s"pair $e1-$e2"
    }
    // Records the last process step and the render after it, changes the world after the first
    // such pass and quits after the second.
    val state = new RecordingState("play", ListBuffer()) {
      override def initialize(): Unit = {
        world.assetManager = assetManager
        world.configManager = configManager
        world.stateManager = stateManager
        world.addSystem(single)
        world.addSystem(void)
        ids = List(world.createEntity(Position(1)), world.createEntity(Position(2), Layer(2)),
          world.createEntity(Position(3), Layer(1)), world.createEntity(Solid()),
          world.createEntity(Position(5), Hidden()), world.createEntity(Solid(), Layer(1)))
        // Added after the entities exist, yet the first pass lists all its pairs, so a late system
        // still receives earlier entities.
        world.addSystem(pair)
      }
      override def process(dt: Float): Unit = {
        log.clear()
        world.process(dt)
      }
      // Game may render again with no process step between. Clearing the log after each recorded
      // render makes such a render skip, so each pass is exactly one process followed by one
      // render.
      override def render(alpha: Float): Unit = if (log.nonEmpty) {
        world.render(alpha)
        passes += log.toList
        log.clear()
        if (passes.size == 1) {
          world.addComponents(1, Hidden())
          world.filterComponents(5, !_.isInstanceOf[Hidden])
          world.removeEntity(2)
          world.removeEntity(6)
          // Entity 2 was just removed, 7 was never created, and ids start at 1, so each of these
          // three calls must throw.
          assertThrows(classOf[IllegalArgumentException], () => world.addComponents(2, Speed()))
          assertThrows(classOf[IllegalArgumentException], () => world.filterComponents(7, _ => true))
          assertThrows(classOf[IllegalArgumentException], () => world.removeEntity(0))
        } else quit()
      }
      override def dispose(): Unit = world.doDispose()
    }
    GameRunner.run(new Game {
      def initialize(): Unit = addState(state, "play")
    })
    // Ids count up from 1 in creation order.
    assertEquals(List(1, 2, 3, 4, 5, 6), ids)
    val visits1 = List("pair 1-4", "pair 1-6", "pair 3-4", "pair 2-4", "pair 3-6", "pair 2-6")
    // Process runs by ascending processPriority (single, pair, void) and render by ascending
    // renderPriority (void, pair, single). Single visits unlayered 1, then 3 on layer 1, then 2 on
    // layer 2, and Hidden 5 is left out.
    assertEquals(List("single 1", "single 3", "single 2") ++ visits1 ++ List("void", "void") ++ visits1 ++
      List("single 1", "single 3", "single 2"), passes(0))
    // After the changes, 1 is Hidden, 5 has lost Hidden, and 2 and 6 are gone, leaving unlayered 5
    // before 3 on layer 1.
    assertEquals(List("single 5", "single 3", "pair 5-4", "pair 3-4", "void", "void", "pair 5-4", "pair 3-4",
      "single 5", "single 3"), passes(1))
  }

  @Test def anEntityWhoseComponentsChangeIsHeldOnceWhereItsSpecsNowPutIt(): Unit = {
    val log = ListBuffer[String]()
    val passes = ListBuffer[List[String]]()
    val world = new World
    // Each process step: change entity 1, then record what the systems visit.
    val state = new RecordingState("play", ListBuffer()) {
      override def initialize(): Unit = {
        world.assetManager = assetManager
        world.configManager = configManager
        world.stateManager = stateManager
        world.addSystem(new SingleEntitySystem with QuietSystem with Processor {
          protected val components = withManager[Mover]
          override def process(dt: Float, e: Entity): Unit = log += s"single $e"
        })
        world.addSystem(new PairEntitySystem with QuietSystem with Processor {
          protected val components1 = withManager[Mover]
          protected val components2 = withManager[Wall]
          override def process(dt: Float, e1: Entity, e2: Entity): Unit = log += s"pair $e1-$e2"
        })
        // Entity 1 is both a Mover and a Wall, so pair can join it with itself.
        world.createEntity(Position(1), Solid())
        world.createEntity(Position(2))
      }
      override def process(dt: Float): Unit = {
        // The first pass gives entity 1 a Layer(1) and the second a Hidden, each before
        // processing, so the systems see the change in that same pass.
        world.addComponents(1, if (passes.isEmpty) Layer(1) else Hidden())
        log.clear()
        world.process(dt)
        passes += log.toList
        if (passes.size == 2) quit()
      }
      override def dispose(): Unit = world.doDispose()
    }
    GameRunner.run(new Game {
      def initialize(): Unit = addState(state, "play")
    })
    // In the first pass entity 1 on layer 1 follows unlayered 2. In the second, Hidden drops 1
    // from Mover but not from Wall, so only pair 2-1 remains.
    assertEquals(List(List("single 2", "single 1", "pair 2-1", "pair 1-1"), List("single 2", "pair 2-1")),
      passes.toList)
  }
}
