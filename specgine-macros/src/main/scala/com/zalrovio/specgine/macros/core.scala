/*
 * Expands each `core.access(x)` call at compile time into a block that declares a final class
 * extending `com.zalrovio.specgine.core.Accessor[A]` and yields a fresh instance of it.
 * `CoreHelper` builds the class tree from small pieces: parent type, constructor, a `value` getter
 * that evaluates the argument tree, and a `value_=` setter that calls the argument's own setter.
 * `accessImpl` feeds the argument's tree and type into `generateClass`.
 */
package com.zalrovio.specgine.macros

import scala.reflect.macros.blackbox.Context
import scala.language.experimental.macros
import com.zalrovio.specgine.core._

object core {

  def access[A](value: A): Accessor[A] = macro CoreImpl.accessImpl[A]

}

private object CoreImpl {
  class CoreHelper[C <: Context](val c: C) {
    import c.universe._

    /**
     * The path is rebuilt by hand as nested `Select`s starting from the identifier `com`, giving
     * `com.zalrovio.specgine.core.Accessor`.
     */
    private val com       = Ident(TermName("com"))
    private val zalrovio  = Select(com, TermName("zalrovio"))
    private val specgine  = Select(zalrovio, TermName("specgine"))
    private val core      = Select(specgine, TermName("core"))
    private val accessor  = Select(core, TypeName("Accessor"))
    private val className = TypeName("$anon")
    private val classInit = Apply(Select(New(Ident(className)), termNames.CONSTRUCTOR), List())

    //Functions for generating specific subtrees

    private def typeTree(theType: Type): Tree = TypeTree(theType)
    private def parents(theType: Type): List[Tree] = {
      List(AppliedTypeTree(accessor, List(typeTree(theType))))
    }
    /**
     * Shared by every generated class; the body calls the no-argument super constructor and ends
     * with a unit literal.
     */
    private val constructor: Tree = {
      val superConstructor = Select(Super(This(typeNames.EMPTY), typeNames.EMPTY), termNames.CONSTRUCTOR)
      val constructorBody  = Block(List(Apply(superConstructor, List())), Literal(Constant(())))
      DefDef(NoMods, termNames.CONSTRUCTOR, List(), List(List()), TypeTree(), constructorBody)
    }
    private def getter(theType: Type, theValue: Tree): Tree = {
      DefDef(NoMods, TermName("value"), List(), List(), typeTree(theType), theValue)
    }
    private def setter(theType: Type, theValue: Tree): Tree = {
      val setValue = theValue match {
        // For `obj.count` this yields `obj.count_$eq`; using the encoded name turns a symbolic
        // member like `+` into `$plus_$eq`.
        case Select(path, name) => Select(path, TermName(name.encodedName.toString + "_$eq"))
        case _ =>
          // A bare identifier, literal or call is not a `Select`, so compilation stops at the call
          // site.
          c.abort(c.enclosingPosition,
            "Argument you want to use for accessor does not look like class variable")
      }
      val parameters = List(List(
        ValDef(Modifiers(Flag.PARAM), TermName("what"), typeTree(theType), EmptyTree)
      ))
      val setterType = Ident(TypeName("Unit"))
      val setterBody = Apply(setValue, List(Ident(TermName("what"))))
      DefDef(NoMods, TermName("value_$eq"), List(), parameters, setterType, setterBody)
    }
    private def methods(theType: Type, theValue: Tree): List[Tree] = {
      List(constructor, getter(theType, theValue), setter(theType, theValue))
    }
    private def classTemplate(theType: Type, theValue: Tree): Template = {
      Template(parents(theType), noSelfType, methods(theType, theValue))
    }
    private def classDef(theType: Type, theValue: Tree): Tree = {
      ClassDef(Modifiers(Flag.FINAL), className, List(), classTemplate(theType, theValue))
    }

    def generateClass(theType: Type, theValue: Tree): Tree = {
      // The class definition comes first so the trailing `new $anon()` can refer to it and become
      // the block's value.
      Block(List(classDef(theType, theValue)), classInit)
    }
  }

  def accessImpl[A: c.WeakTypeTag](c: Context)(value: c.Expr[A]): c.Expr[Accessor[A]] = {
    val helper = new CoreHelper[c.type](c)

    val theType  = c.universe.weakTypeOf[A]
    val theValue = value.tree

    val tree = helper.generateClass(theType, theValue)

    c.Expr[Accessor[A]](tree)
  }
}
