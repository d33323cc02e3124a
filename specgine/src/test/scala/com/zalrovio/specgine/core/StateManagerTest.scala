/*
 * Drives games through GameRunner with scripted RecordingStates and checks the state manager
 * through the logged hooks. The tests cover the hook order for change, push, pop and quit with
 * nested groups, and the frozen hooks of a covered state. They also cover waiting on the loading
 * screen and popping while loading. The rest check state info kept in the game or a group, the
 * exceptions for wrong names and a missing loading screen, and which state gets the input.
 */
package com.zalrovio.specgine.core

import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.Gdx
import com.zalrovio.specgine.assets.gdx.TextureAsset
import com.zalrovio.specgine.core.gdx.Game
import com.zalrovio.specgine.input.{AbstractInputManager, InputProxy, KeyReceiver}
import com.zalrovio.specgine.states.{VoidEntitySystem, World}
import com.zalrovio.specgine.test.{GameRunner, QuietLoadingScreen, QuietSystem, RecordingGroup, RecordingState}
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ListBuffer

class StateManagerTest {

  @Test def pushChangePopAndQuitRunTheHooksInOrder(): Unit = {
    val log = ListBuffer[String]()
    // Logs each process step before running the script, so the expected list shows which state was
    // stepped.
    def state(name: String, script: PartialFunction[(State, Int), Unit]) = new RecordingState(name, log, script) {
      override def process(dt: Float): Unit = {
        log += s"$name.process"
        super.process(dt)
      }
    }
    GameRunner.run(new Game {
      def initialize(): Unit = {
        addGroup(new RecordingGroup("outer", log), "outer")
        // The third argument of addGroup names the enclosing group, and that of addState names the
        // state's group.
        addGroup(new RecordingGroup("inner", log), "inner", "outer")
        addState(state("a", { case (s, 1) => s.changeState("b") }), "a", "inner")
        addState(state("b", {
          case (s, 1) => s.pushState("c")
          case (s, 2) => s.quit()
        }), "b", "inner")
        addState(state("c", { case (s, 1) => s.popState() }), "c", "outer")
      }
    })
    // Changing from a to b leaves and disposes a but keeps inner, since b is in it too. Pushing c
    // leaves b without disposing it. Popping c disposes it and resizes and re-enters b with no new
    // initialize or create. Quitting disposes b, then inner, then outer.
    assertEquals(List(
      "outer.initialize", "inner.initialize", "a.initialize",
      "outer.create", "inner.create", "a.create", "a.resize", "a.enter", "a.process",
      "a.leave", "a.dispose", "b.initialize", "b.create", "b.resize", "b.enter", "b.process",
      "b.leave", "c.initialize", "c.create", "c.resize", "c.enter", "c.process",
      "c.leave", "c.dispose", "b.resize", "b.enter", "b.process",
      "b.leave", "b.dispose", "inner.dispose", "outer.dispose"), log.toList)
  }

  @Test def statesUnderTheTopRunOnlyThroughTheFrozenHooks(): Unit = {
    val log = ListBuffer[String]()
    var lastAlpha = -1f
    val pushTop: PartialFunction[(State, Int), Unit] = { case (s, 1) => s.pushState("t") }
    val resizeThenQuit: PartialFunction[(State, Int), Unit] = {
      // Step 1 resizes the window to 200 by 100. Later steps quit only once u has logged the new
      // width 200, so the quit waits for the resize to reach the frozen state.
      case (_, 1) => Gdx.graphics.setDisplayMode(200, 100, false)
      case (s, _) if log.contains("u.resizeFrozen 200") => s.quit()
    }
    val under = new RecordingState("u", log, pushTop) {
      // u keeps the alpha of its last normal render, so u.renderFrozen true means the frozen
      // render got that same alpha as simulationAlpha.
      override def render(alpha: Float): Unit = lastAlpha = alpha
      override def processFrozen(dt: Float): Unit = log += "u.processFrozen"
      override def renderFrozen(alpha: Float, simulationAlpha: Float): Unit =
        log += s"u.renderFrozen ${simulationAlpha == lastAlpha}"
      override def resizeFrozen(x: Int, y: Int): Unit = log += s"u.resizeFrozen $x"
    }
    val top = new RecordingState("t", log, resizeThenQuit) {
      override def process(dt: Float): Unit = {
        // t passes its steps down itself, and the assertion expects them to arrive as u's
        // processFrozen and renderFrozen.
        processFrozenState(dt)
        super.process(dt)
      }
      override def render(alpha: Float): Unit = renderFrozenState(alpha)
    }
    GameRunner.run(new Game {
      def initialize(): Unit = {
        addState(top, "t")
        // default = true makes u the starting state though t was added first.
        addState(under, "u", default = true)
      }
    })
    // As a set from u.leave on, repeated frozen calls count once. With no u.enter in it, u is
    // never entered again before it is disposed at the quit.
    val frozen = log.dropWhile(_ != "u.leave").toSet
    assertEquals(Set("u.leave", "t.initialize", "t.create", "t.resize", "t.enter", "u.processFrozen",
      "u.renderFrozen true", "u.resizeFrozen 200", "t.leave", "t.dispose", "u.dispose"), frozen)
  }

  @Test def aStateWaitsOnTheLoadingScreenForItsAssets(): Unit = {
    val log = ListBuffer[String]()
    val quitAtOnce: PartialFunction[(State, Int), Unit] = { case (s, 1) => s.quit() }
    GameRunner.run(new Game {
      def initialize(): Unit = {
        setLoadingScreen(new LoadingScreen {
          def reset(): Unit = log += "reset"
          def processLoading(dt: Float): Unit = log += "processLoading"
          def renderLoading(alpha: Float, progress: Float): Unit =
            log += s"renderLoading ${progress >= 0 && progress < 1}"
          def resize(x: Int, y: Int): Unit = log += s"resize $x"
        })
        addState(new RecordingState("s", log, quitAtOnce) {
          override def initialize(): Unit = loadAsset("white.png")
          override def create(): Unit = log += s"create ${getAsset("white.png").get.isInstanceOf[TextureAsset]}"
        }, "s")
      }
    })
    val created = log.indexOf("create true")
    // The loading screen is reset, then resized to the 320 pixel width that GameRunner opens with.
    assertEquals(List("reset", "resize 320"), log.take(2).toList)
    assertEquals(Set("processLoading", "renderLoading true"), log.slice(2, created).toSet)
    // Only after create is the state resized and entered, and its overridden initialize logs
    // nothing.
    assertEquals(List("s.resize", "s.enter", "s.leave", "s.dispose"), log.drop(created + 1).toList)
  }

  @Test def aStatePoppedWhileItLoadsLeavesTheStateUnderItEnteredOnce(): Unit = {
    val log = ListBuffer[String]()
    val pushThenQuit: PartialFunction[(State, Int), Unit] = {
      case (s, 1) => s.pushState("slow")
      case (s, _) if log.contains("slow.dispose") => s.quit()
    }
    GameRunner.run(new Game {
      def initialize(): Unit = {
        setLoadingScreen(new QuietLoadingScreen)
        addState(new RecordingState("main", log, pushThenQuit), "main", default = true)
        addState(new RecordingState("slow", log) {
          override def initialize(): Unit = loadAsset("white.png")
          // Pops the state from inside its loading, while white.png is still loading.
          override def processLoading(dt: Float): Unit = popState()
        }, "slow")
      }
    })
    // No slow.create, slow.resize or slow.enter appears, yet slow is left and disposed. main is
    // resized and entered just once on its return.
    assertEquals(List("main.leave", "slow.leave", "slow.dispose", "main.resize", "main.enter", "main.leave",
      "main.dispose"), log.dropWhile(_ != "main.leave").toList)
  }

  @Test def stateInfoLivesInTheGameOrInAGroupUntilItIsDisposed(): Unit = {
    val log = ListBuffer[String]()
    val first: PartialFunction[(State, Int), Unit] = { case (s, 1) =>
      // Key k is set twice, once in group g and once at game level, with values of different
      // types.
      s.setStateInfo("k", IntStateInfo(5), Some("g"))
      s.setStateInfo("k", StringStateInfo("game"))
      s.changeState("second")
    }
    def readThen(next: State => Unit): PartialFunction[(State, Int), Unit] = { case (s, 1) =>
      log += s"${s.getStateInfo("k", Some("g"))} ${s.getStateInfo("k")}"
      next(s)
    }
    GameRunner.run(new Game {
      def initialize(): Unit = {
        addGroup(new RecordingGroup("g", log), "g")
        addState(new RecordingState("first", log, first), "first", "g")
        addState(new RecordingState("second", log, readThen(_.changeState("third"))), "second", "g")
        addState(new RecordingState("third", log, readThen(_.quit())), "third")
      }
    })
    // second is also in g, so it reads both values. third is outside g, so g's value is gone there
    // while the game's value stays.
    assertEquals(List("Some(IntStateInfo(5)) Some(StringStateInfo(game))",
      "None Some(StringStateInfo(game))"), log.filter(_.endsWith("(game))")).toList)
    // Moving from first to second within g must not dispose g.
    assertEquals(1, log.count(_ == "g.dispose"))
  }

  @Test def wrongNamesAndAMissingLoadingScreenThrow(): Unit = {
    val rules: PartialFunction[(State, Int), Unit] = { case (s, 1) =>
      // No loading screen was set, so asking for the user's loader throws.
      assertThrows(classOf[ZalrovioException], () => s.stateManager.userLoader)
      assertThrows(classOf[IllegalArgumentException], () => s.pushState("nothing"))
      assertThrows(classOf[IllegalArgumentException], () => s.changeState("nothing"))
      // Pushing a state that is already on the stack throws a ZalrovioException, while unknown
      // names throw IllegalArgumentException.
      assertThrows(classOf[ZalrovioException], () => s.pushState("only"))
      assertThrows(classOf[IllegalArgumentException], () => s.getStateInfo("k", Some("nothing")))
      // Popping the only state must end the game, since GameRunner fails the test if the game does
      // not end in time.
      s.popState()
    }
    GameRunner.run(new Game {
      def initialize(): Unit = {
        addGroup(new RecordingGroup("g", ListBuffer()), "g")
        // A second group with a name already in use throws.
        assertThrows(classOf[IllegalArgumentException], () => addGroup(new RecordingGroup("g", ListBuffer()), "g"))
        assertThrows(classOf[IllegalArgumentException],
          () => addState(new RecordingState("s", ListBuffer()), "s", "nothing"))
        addState(new RecordingState("only", ListBuffer(), rules), "only", "g")
      }
    })
  }

  @Test def theEnteredStateGetsTheInput(): Unit = {
    val log = ListBuffer[String]()
    // Sends the key straight to libGDX's current input processor, so it reaches whatever the state
    // manager wired up.
    def press(key: Int) = Gdx.input.getInputProcessor.keyDown(key)
    val pressThenPush: PartialFunction[(State, Int), Unit] = { case (s, 1) =>
      press(Keys.A)
      s.pushState("world")
    }
    val pressThenQuit: PartialFunction[(State, Int), Unit] = { case (s, 1) =>
      press(Keys.B)
      s.quit()
    }
    val world = new World
    GameRunner.run(new Game {
      def initialize(): Unit = {
        addState(new RecordingState("keys", log, pressThenPush) with KeyReceiver {
          override def keyDown(keycode: Int): Boolean = { log += s"state $keycode"; true }
        }, "keys")
        addState(new RecordingState("world", log, pressThenQuit) with InputProxy {
          override def initialize(): Unit = {
            // The world gets this state's managers before its system is added, since a World gives
            // its systems their managers.
            world.assetManager = assetManager
            world.configManager = configManager
            world.stateManager = stateManager
            world.addSystem(new VoidEntitySystem with QuietSystem with KeyReceiver {
              override def keyDown(keycode: Int): Boolean = { log += s"system $keycode"; true }
            })
          }
          def addReceivers(manager: AbstractInputManager): Unit = world.addReceivers(manager)
        }, "world")
      }
    })
    // Only the key lines contain a space. A reached the keys state, and B reached the world's
    // system, not the keys state covered by it.
    assertEquals(List(s"state ${Keys.A}", s"system ${Keys.B}"), log.filter(_.contains(" ")).toList)
  }
}
