/*
 * Compiles code snippets at run time with a reflection ToolBox and checks that each misuse of a
 * macro fails to typecheck with that macro's own message. Every snippet is placed after the same
 * imports and two empty components, A and B.
 */
package com.zalrovio.specgine.macros

import org.junit.Assert._
import org.junit.Test

import scala.reflect.runtime.currentMirror
import scala.tools.reflect.{ToolBox, ToolBoxError}

class MacroErrorTest {

  /**
   * The ToolBox gets the test's classpath so that the snippets can see the specgine and macro
   * classes.
   */
  private val toolBox = currentMirror.mkToolBox(options = "-cp " + System.getProperty("java.class.path"))

  /** Compiles `code` after the imports and two components, and returns the error message. */
  private def error(code: String): String = try {
    toolBox.typecheck(toolBox.parse(
      """import com.zalrovio.specgine.states._
        |import com.zalrovio.specgine.macros.core._
        |import com.zalrovio.specgine.macros.states._
        |case class A() extends Component
        |case class B() extends Component
        |""".stripMargin + code))
    // Reached only if typechecking succeeded. The AssertionError that fail throws is not a
    // ToolBoxError, so it escapes the catch and fails the test.
    fail("compiled: " + code)
    ""
  } catch {
    case e: ToolBoxError => e.getMessage
  }

  private def assertError(message: String, code: String): Unit = {
    val got = error(code)
    // The message is matched as a substring, so it can carry the compiler's surrounding text.
    assertTrue(got, got.contains(message))
  }

  @Test def macrosStopCompilationWithTheirOwnMessages(): Unit = {
    assertError("needed field cannot be excluded by rules",
      "@No[A] trait S extends ComponentsSpec { val a = new Needed[A] }; withManager[S]")
    assertError("specifications without fields are unsupported",
      "trait S extends ComponentsSpec; withManager[S]")
    assertError("All descriptor can occur only once",
      "trait S extends ComponentsSpec { val a = new All; val b = new All }; withManager[S]")
    // The[B] requires a B, so an Optional[B] field could never vary.
    assertError("optional field is always present or always absent",
      "@The[B] trait S extends ComponentsSpec { val a = new Needed[A]; val b = new Optional[B] }; withManager[S]")
    // A local var belongs to no holder object, so access rejects it.
    assertError("does not look like class variable", "var i = 1; access(i)")
  }
}
