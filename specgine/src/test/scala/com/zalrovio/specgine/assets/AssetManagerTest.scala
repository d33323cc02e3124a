/*
 * Runs whole games through GameRunner and checks the asset manager by what its states see. The
 * first test loads one file of each kind by name and checks three things: each name maps to the
 * expected asset class, loading runs behind the loading screen between a state's initialize and
 * create, and nothing is still loaded after that state is popped. The second test checks that a
 * file loaded as another file's dependency can later be got by its own name.
 */
package com.zalrovio.specgine.assets

import java.nio.file.Files

import com.badlogic.gdx.graphics.g2d.{ParticleEffect, ParticleEmitter}
import com.zalrovio.specgine.assets.gdx._
import com.zalrovio.specgine.core.gdx.Game
import com.zalrovio.specgine.core.{LoadingScreen, State}
import com.zalrovio.specgine.test.{GameRunner, QuietLoadingScreen, RecordingState}
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ListBuffer

class AssetManagerTest {

  @Test def eachKindLoadsByNameBehindTheLoadingScreenAndIsUnloadedWithItsState(): Unit = {
    // a particle effect with its image, in a folder reached with :absolute:
    val dir = Files.createTempDirectory("effect")
    Files.copy(getClass.getResourceAsStream("/tiny.png"), dir.resolve("tiny.png"))
    val effect = new ParticleEffect
    val emitter = new ParticleEmitter
    emitter.setImagePath("tiny.png")
    effect.getEmitters.add(emitter)
    val effectFile = dir.resolve("tiny.p").toFile
    effect.save(effectFile)

    val pixmap = ":local:src/test/resources/tiny.png"
    // Each name is paired with the class that getAsset must give back. The prefixes :local:,
    // :classpath: and :absolute: pick where the file is looked up, and the two model entries check
    // that both g3dj and obj give a ModelAsset.
    val kinds: Map[String, Class[_]] = Map(
      "tiny.png" -> classOf[TextureAsset],
      ":classpath:com/badlogic/gdx/utils/arial-15.fnt" -> classOf[BitmapFontAsset],
      "tiny.json" -> classOf[SkinAsset],
      "tiny.atlas" -> classOf[TextureAtlasAsset],
      "tiny.g3dj" -> classOf[ModelAsset],
      "tiny.obj" -> classOf[ModelAsset],
      s":absolute:$effectFile" -> classOf[ParticleEffectAsset],
      "tiny.wav" -> classOf[SoundAsset],
      "tiny.ogg" -> classOf[MusicAsset],
      pixmap -> classOf[PixmapAsset])
    val log = ListBuffer[String]()
    // The assets state's create fills got. Base fills stillLoaded on its second step, which runs
    // only after assets has popped itself, so an empty list means the popped state's assets were
    // unloaded.
    var got = Map[String, Class[_]]()
    var stillLoaded = List[String]()

    GameRunner.run(new Game {
      def initialize(): Unit = {
        setLoadingScreen(new LoadingScreen {
          def reset(): Unit = log += "loader.reset"
          // Logs processing only once, so the expected log does not depend on how many frames the
          // loading takes.
          def processLoading(dt: Float): Unit = if (!log.contains("loader.process")) log += "loader.process"
          def renderLoading(alpha: Float, progress: Float): Unit = {}
          def resize(x: Int, y: Int): Unit = {}
        })
        addState(new RecordingState("base", log, {
          case (s, 1) => s.pushState("assets")
          case (s, 2) =>
            stillLoaded = kinds.keys.filter(s.isAssetLoaded).toList
            s.quit()
        }), "base")
        val popAtOnce: PartialFunction[(State, Int), Unit] = { case (s, 1) => s.popState() }
        addState(new RecordingState("assets", log, popAtOnce) {
          override def initialize(): Unit = {
            super.initialize()
            kinds.keys.filter(_ != pixmap).foreach(loadAsset(_))
            // The pixmap is a png like tiny.png, which alone gives a TextureAsset, so it needs the
            // PixmapDescriptor to come back as a PixmapAsset.
            loadAsset(pixmap, PixmapDescriptor())
            // bmp ends with p, a particle effect's extension, but is not that extension
            assertThrows(classOf[IllegalArgumentException], () => loadAsset("tiny.bmp"))
          }
          override def create(): Unit = {
            super.create()
            // A name with no asset maps to null, which makes got unequal to kinds.
            got = kinds.keys.map(name => name -> getAsset(name).map(_.getClass).orNull).toMap
          }
        }, "assets")
      }
    })
    assertEquals(kinds, got)
    assertEquals(Nil, stillLoaded)
    // Shows that the loader is reset and processed only after the state's initialize and before
    // its create.
    assertEquals(List("assets.initialize", "loader.reset", "loader.process", "assets.create"),
      log.filter(e => e.startsWith("loader") || e == "assets.initialize" || e == "assets.create").toList)
  }

  @Test def aFileLoadedAsADependencyIsFoundByNameOnceLoadedByName(): Unit = {
    var got: Option[Asset] = None
    val pushAtlas: PartialFunction[(State, Int), Unit] = { case (s, 1) => s.pushState("atlas") }
    val quitAtOnce: PartialFunction[(State, Int), Unit] = { case (s, 1) => s.quit() }
    GameRunner.run(new Game {
      def initialize(): Unit = {
        setLoadingScreen(new QuietLoadingScreen)
        // The skin state loads tiny.json. The atlas state, pushed over it, loads tiny.atlas by
        // name and must get that atlas back in its create.
        addState(new RecordingState("skin", ListBuffer(), pushAtlas) {
          override def initialize(): Unit = loadAsset("tiny.json")
        }, "skin")
        addState(new RecordingState("atlas", ListBuffer(), quitAtOnce) {
          override def initialize(): Unit = loadAsset("tiny.atlas")
          override def create(): Unit = got = getAsset("tiny.atlas")
        }, "atlas")
      }
    })
    assertTrue(got.exists(_.isInstanceOf[TextureAtlasAsset]))
  }
}
