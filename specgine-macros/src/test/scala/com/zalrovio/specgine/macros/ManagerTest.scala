/*
 * Exercises managers that withManager builds from the Parts specs. It checks which component sets
 * they want, and what their Needed, Optional and All fields return for each entity. It also checks
 * that remove forgets an entity.
 */
package com.zalrovio.specgine.macros

import com.zalrovio.specgine.macros.Parts._
import com.zalrovio.specgine.macros.states._
import com.zalrovio.specgine.states.Component
import org.junit.Assert._
import org.junit.Test

class ManagerTest {

  @Test def fieldsStoreWhatIsAddedUntilRemoved(): Unit = {
    val movers = withManager[Mover]
    assertTrue(movers.wants(Set(Position(1))))
    // Mover carries @No[Hidden], so a Hidden component rules the entity out even though it has a
    // Position.
    assertFalse(movers.wants(Set(Position(1), Hidden())))
    // With no Position, Mover's needed field has nothing to hold.
    assertFalse(movers.wants(Set(Layer(1))))
    movers.add(1, Set(Position(1), Layer(2), Speed()))
    movers.add(2, Set(Position(3)))
    assertEquals(Position(1), movers.position(1))
    // An Optional field returns Some for an entity that has the component and None for one that
    // lacks it.
    assertEquals(Some(Layer(2)), movers.layer(1))
    assertEquals(None, movers.layer(2))
    movers.remove(1)
    assertFalse(movers.has(1))
    assertFalse(movers.layer.isDefinedAt(1))
    assertTrue(movers.has(2))

    val crowd = withManager[Crowd]
    val cs = Set[Component](Speed(), Position(1), Solid(), Layer(1))
    crowd.add(1, cs)
    assertEquals(cs, crowd.all(1))
    assertTrue(crowd.has(1))
    crowd.remove(1)
    assertFalse(crowd.has(1))
  }

  @Test def rulesDecideWhatIsWanted(): Unit = {
    val crowd = withManager[Crowd]
    val cs = Set[Component](Speed(), Position(1), Solid(), Layer(1))
    assertTrue(crowd.wants(cs))
    // OneOf2[Layer, Glow] is met by Glow in place of Layer.
    assertTrue(crowd.wants(cs - Layer(1) + Glow()))
    // Each set breaks exactly one rule: a missing The or AllOf2 component, a present NoneOf2
    // component, or neither OneOf2 component.
    for (other <- List(cs - Speed(), cs - Position(1), cs - Solid(), cs + Hidden(), cs + Frozen(), cs - Layer(1)))
      assertFalse(other.toString, crowd.wants(other))
  }
}
