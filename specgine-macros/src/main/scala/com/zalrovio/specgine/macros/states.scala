/*
 * Generates, at compile time, a final subclass of a user type T that also mixes in
 * ComponentsManager, and returns a new instance of it. withManagerImpl drives StatesHelper in a
 * fixed order: it resolves T's class symbol and reads its field descriptors (Needed, Optional and
 * at most one All) and its ComponentsRule annotations. It merges these into required groups and
 * excluded names, aborts compilation on an inconsistent specification, then builds the class's
 * methods as untyped trees. The generated add, has, remove and wants methods reach the descriptors
 * through a qualified this of the class named $anon, so that class name and every method tree must
 * agree.
 */
package com.zalrovio.specgine.macros

import scala.reflect.macros.blackbox.Context
import com.zalrovio.specgine.states.ComponentsManager

private object StatesImpl {
  /**
   * Parameterised by the context's singleton type, so the trees and symbols it builds belong to
   * the caller's universe.
   */
  class StatesHelper[C <: Context](val c: C) {
    import c.universe._

    /**
     * Trees for the fully qualified states package, built once per helper and reused as parameter
     * and parent types in the generated code.
     */
    private val com = Ident(TermName("com"))
    private val zalrovio = Select(com, TermName("zalrovio"))
    private val specgine = Select(zalrovio, TermName("specgine"))
    private val states = Select(specgine, TermName("states"))
    private val componentsManager = Select(states, TypeName("ComponentsManager"))
    private val entity = Select(states, TypeName("Entity"))
    private val component = Select(states, TypeName("Component"))

    /**
     * Keeps public methods whose return type constructor has a base class simply named
     * FieldDescription. decls.sorted yields declarations in source order, and that order decides
     * the order of fields, the case order in addComponent and which field has falls back to.
     */
    private def getMethods(theClass: ClassSymbol): List[MethodSymbol] = {
      def valid(method: MethodSymbol): Boolean = {
        val constructor = method.returnType.typeConstructor
        constructor.baseClasses.map(_.name).contains(TypeName("FieldDescription"))
      }

      val memberScope = theClass.typeSignature.decls.sorted
      val publicMethods = memberScope.filter(symbol => symbol.isPublic && symbol.isMethod)
      publicMethods.map(_.asMethod).filter(valid)
    }

    /**
     * Curried so it can be partially applied as a filter predicate. It compares only the decoded
     * simple name of the return type constructor, so a descriptor returning Needed[X] matches
     * "Needed" whatever package Needed comes from.
     */
    private def checkMethod(validName: String => Boolean)(method: MethodSymbol): Boolean = {
      validName(method.returnType.typeConstructor.typeSymbol.name.decodedName.toString)
    }

    /**
     * Keeps annotations whose type constructor has a base class simply named ComponentsRule;
     * others on the class are ignored.
     */
    private def getAnnotations(theClass: ClassSymbol): List[Annotation] = {
      def valid(annotation: Annotation): Boolean = {
        val constructor = annotation.tree.tpe.typeConstructor
        constructor.baseClasses.map(_.name).contains(TypeName("ComponentsRule"))
      }

      theClass.annotations.filter(valid)
    }

    private def checkAnnotation(validName: String => Boolean)(annotation: Annotation): Boolean = {
      validName(annotation.tree.tpe.typeConstructor.typeSymbol.name.decodedName.toString)
    }

    private def getFromAnnotation(annotation: Annotation): List[Name] = {
      val TypeRef(_, _, args) = annotation.tree.tpe
      args.map(_.typeSymbol.name)
    }

    // Removes excluded names from the required groups and drops groups that are supersets of other groups
    private def optimize[A](trueRules: List[List[A]], falseRules: List[A]): (List[List[A]], List[A]) = {
      // True when x is a strict subset of y. A group that strictly contains another group is
      // redundant in an AND of ORs.
      def properSubset(x: Set[A], y: Set[A]) = x != y && (x subsetOf y)

      // Each group x removes from the accumulator every group that strictly contains it. For
      // example, {A}, {A, B} and {C} become {A} and {C}, because needing A already satisfies
      // needing one of A or B.
      def withoutSupersets(in: Set[Set[A]]): Set[Set[A]] =
        in.foldLeft(in)((acc, x) => acc.filterNot(properSubset(x, _)))

      val out = falseRules.toSet
      // Excluded names are removed from every group first: groups [A, B] and [C] with B excluded
      // become [A] and [C]. Sorting afterwards puts singleton groups first.
      val in = trueRules.map(_.toSet diff out).toSet
      val optimisedIn = withoutSupersets(in).map(_.toList).toList.sortBy(_.length)
      val optimisedOut = out.toList
      (optimisedIn, optimisedOut)
    }

    /**
     * Accessor name of a descriptor, true if it is Optional or false if it is Needed, and the
     * simple name of its component type.
     */
    private type Field = (TermName, Boolean, Name)

    /**
     * A Template built directly keeps its body exactly as given, so the constructor is written
     * out: it calls the superclass's no-argument constructor and returns unit.
     */
    private def createConstructor: Tree = {
      val superConstructor = Select(Super(This(typeNames.EMPTY), typeNames.EMPTY), termNames.CONSTRUCTOR)

      val constructorBody = Block(List(Apply(superConstructor, List())), Literal(Constant(())))

      DefDef(NoMods, termNames.CONSTRUCTOR, List(), List(List()), TypeTree(), constructorBody)
    }

    /**
     * Generated has(e) asks a single descriptor whether e is defined in it: the All field when
     * present, otherwise the first field. checkRulesAndFields aborts when there are neither fields
     * nor an All field, so fields.head is only reached with at least one field.
     */
    private def createHasMethod(allField: Option[TermName], fields: List[Field]): Tree = {
      val hasBody = {
        val hasCheck = allField.getOrElse(fields.head._1)
        val hasField = Select(This(TypeName("$anon")), hasCheck)
        Apply(Select(hasField, TermName("isDefinedAt")), List(Ident(TermName("e"))))
      }

      val hasParams: List[List[ValDef]] = List(List(
        ValDef(Modifiers(Flag.PARAM), TermName("e"), entity, EmptyTree)
      ))

      val hasType = Ident(TypeName("Boolean"))

      DefDef(NoMods, TermName("has"), List(), hasParams, hasType, hasBody)
    }

    /**
     * Generated remove(e) calls remove(e) on every Needed and Optional descriptor, then on the All
     * descriptor if one exists.
     */
    private def createRemoveMethod(allField: Option[TermName], fields: List[Field]): Tree = {
      def removeCommand(entity: TermName, name: TermName): Apply = {
        val ourObject = This(TypeName("$anon"))
        val field = Select(ourObject, name)
        val removeMethod = Select(field, TermName("remove"))
        Apply(removeMethod, List(Ident(entity)))
      }

      val removeBody = {
        val fieldsToRemove = if (allField.isDefined) {
          fields.map(_._1) :+ allField.get
        } else {
          fields.map(_._1)
        }
        val removeCommands = fieldsToRemove.map(removeCommand(TermName("e"), _))
        Block(removeCommands, Literal(Constant(())))
      }

      val removeParams: List[List[ValDef]] = List(List(
        ValDef(Modifiers(Flag.PARAM), TermName("e"), entity, EmptyTree)
      ))

      val removeType = Ident(TypeName("Unit"))

      DefDef(NoMods, TermName("remove"), List(), removeParams, removeType, removeBody)
    }
    
    /**
     * Generated private addComponent(e, c) matches c against each field's component type in field
     * order. The first matching case stores c with update. If two fields share a type, only the
     * first receives it. A component that matches no field falls into the final wildcard case and
     * is ignored.
     */
    private def createAddComponentMethod(fields: List[Field]): Tree = {
      def caseDefForAdd(singleCase: Field): CaseDef = {
        val (fieldName, optional, fieldTypeName) = singleCase

        // optional fields store the component wrapped in Some
        def valueForAdd(): Tree = {
          val value = Ident(TermName("v"))
          if (optional) {
            Apply(Select(Ident(TermName("Some")), TermName("apply")), List(value))
          } else {
            value
          }
        }

        def updateForAdd(): Tree = {
          val updateMethod = Select(Select(This(TypeName("$anon")), fieldName), TermName("update"))
          Apply(updateMethod, List(Ident(TermName("e")), valueForAdd()))
        }
        
        // Builds the pattern `v: FieldType`, binding the matched component to v for use in the
        // case body.
        CaseDef(Bind(TermName("v"), Typed(Ident(termNames.WILDCARD), Ident(fieldTypeName))), EmptyTree, updateForAdd())
      }

      val caseDefsForAdd = fields.map(caseDefForAdd)
      val defaultCase = CaseDef(Ident(termNames.WILDCARD), EmptyTree, Literal(Constant(())))

      val addComponentBody = Match(Ident(TermName("c")), caseDefsForAdd :+ defaultCase)

      val addComponentParams: List[List[ValDef]] = List(List(
        ValDef(Modifiers(Flag.PARAM), TermName("e"), entity, EmptyTree),
        ValDef(Modifiers(Flag.PARAM), TermName("c"), component, EmptyTree)
      ))

      val addComponentType = Ident(TypeName("Unit"))

      DefDef(Modifiers(Flag.PRIVATE), TermName("addComponent"), List(), addComponentParams, addComponentType, addComponentBody)
    }

    /**
     * Generated private initOptional(e) sets every optional descriptor to None for e. Because add
     * calls it first, each optional field gets an entry even when its component is not in the
     * added set.
     */
    private def createInitOptionalMethod(fields: List[Field]): Tree = {
      def updateForInitOptional(name: TermName): Tree = {
        val updateMethod = Select(Select(This(TypeName("$anon")), name), TermName("update"))
        Apply(updateMethod, List(Ident(TermName("e")), Ident(TermName("None"))))
      }

      val initOptionalCalls = {
        val initOptionalFields = fields.filter(_._2 == true).map(_._1)
        initOptionalFields.map(updateForInitOptional)
      }

      val initOptionalBody = Block(initOptionalCalls, Literal(Constant(())))

      val initOptionalParams: List[List[ValDef]] = List(List(
        ValDef(Modifiers(Flag.PARAM), TermName("e"), entity, EmptyTree)
      ))

      val initOptionalType = Ident(TypeName("Unit"))

      DefDef(Modifiers(Flag.PRIVATE), TermName("initOptional"), List(), initOptionalParams, initOptionalType, initOptionalBody)
    }

    /**
     * The groups, each of which needs at least one of its components present, and the names that
     * must all be absent.
     */
    private type Rules = (List[List[Name]], List[Name])

    /**
     * Builds a local `def isX(c: Component) = c match { case _: X => true; case _ => false }` for
     * component name X. wantsApply calls it by the same isX name.
     */
    private def wantsDef(fieldType: Name): DefDef = {
      val wantsDefParams: List[List[ValDef]] = List(List(
        ValDef(Modifiers(Flag.PARAM), TermName("c"), component, EmptyTree)
      ))

      val wantsDefBody = Match(Ident(TermName("c")), List(
        CaseDef(Typed(Ident(termNames.WILDCARD), Ident(fieldType)), EmptyTree, Literal(Constant(true))),
        CaseDef(Ident(termNames.WILDCARD), EmptyTree, Literal(Constant(false)))))

      val wantsDefType = Ident(TypeName("Boolean"))

      DefDef(NoMods, TermName("is" + fieldType), List(), wantsDefParams, wantsDefType, wantsDefBody)
    }

    /**
     * Builds `cs.exists(c => isX(c))`, which relies on the isX defined by wantsDef being in scope
     * inside the wants body.
     */
    private def wantsApply(fieldType: Name): Apply = {
      val container = Ident(TermName("cs"))
      val exists = Select(container, TermName("exists"))
      val predicate =
        Function(List(ValDef(Modifiers(Flag.PARAM), TermName("c"), TypeTree(), EmptyTree)),
          Apply(Ident(TermName("is" + fieldType)), List(Ident(TermName("c")))))
      Apply(exists, List(predicate))
    }

    /**
     * Generated wants(cs) first defines one isX per distinct name. It then ANDs across the groups,
     * ORs within each group, and ANDs in the negated OR over the excluded names. For groups [A],
     * [B, C] and excluded [D], the body is cs.exists(isA) && (cs.exists(isB) || cs.exists(isC)) &&
     * !cs.exists(isD). Operators use their encoded names because the trees are untyped.
     */
    private def createWantsMethod(rules: Rules): Tree = {
      val wantsDefs = (rules._1.flatten ++ rules._2).toSet.toList.map(wantsDef)

      val callWants = {
        // every group needs at least one of its components, with no groups it is always true
        val callWantsTrue = if (rules._1.length > 0) {
          val callWantsTrueIn = {
            val callsWantsTrue = rules._1.map(_.map(wantsApply))
            callsWantsTrue.map(_.reduceLeft((acc, el) => Apply(Select(acc, TermName("$bar$bar")), List(el))))
          }

          callWantsTrueIn.reduceLeft((acc, el) => Apply(Select(acc, TermName("$amp$amp")), List(el)))
        } else {
          Literal(Constant(true))
        }

        // With no exclusions the group expression stands alone. With no groups only the negated
        // exclusion is returned, so no `true &&` is generated.
        if (rules._2.length == 0) {
          callWantsTrue
        } else {
          val callsWantsFalse = rules._2.map(wantsApply)

          val callWantsFalse =
            callsWantsFalse.reduceLeft((acc, el) => Apply(Select(acc, TermName("$bar$bar")), List(el)))
          val callWantsNotFalse = Select(callWantsFalse, TermName("unary_$bang"))

          if (rules._1.length > 0) {
            Apply(Select(callWantsTrue, TermName("$amp$amp")), List(callWantsNotFalse))
          } else {
            callWantsNotFalse
          }
        }
      }

      val wantsBody = Block(wantsDefs, callWants)

      val wantsParams: List[List[ValDef]] = List(List(
        ValDef(Modifiers(Flag.PARAM), TermName("cs"),
          AppliedTypeTree(Select(Ident(TermName("Predef")), TypeName("Set")), List(component)), EmptyTree)
      ))

      val wantsType = Ident(TypeName("Boolean"))

      DefDef(NoMods, TermName("wants"), List(), wantsParams, wantsType, wantsBody)
    }

    /**
     * Generated add(e, cs) runs initOptional(e) first. Next, if there is an All descriptor, it
     * stores the whole set there. Last, it passes each component to addComponent. Running
     * initOptional before the per-component updates means an optional field whose component is in
     * cs ends as Some, not None.
     */
    private def createAddMethod(allField: Option[TermName]): Tree = {
      val addComponent = Select(This(TypeName("$anon")), TermName("addComponent"))
      val addFunctionBody = Apply(addComponent, List(Ident(TermName("e")), Ident(TermName("c"))))
      val addFunctionParam = ValDef(Modifiers(Flag.PARAM), TermName("c"), component, EmptyTree)
      val addFunction = Function(List(addFunctionParam), addFunctionBody)
      val addForeach = Apply(Select(Ident(TermName("cs")), TermName("foreach")), List(addFunction))

      val addInit = {
        val initOptional = Select(This(TypeName("$anon")), TermName("initOptional"))
        Apply(initOptional, List(Ident(TermName("e"))))
      }

      val addBody = if (allField.isDefined) {
        val updateMethod = Select(Select(This(TypeName("$anon")), allField.get), TermName("update"))
        val addAll = Apply(updateMethod, List(Ident(TermName("e")), Ident(TermName("cs"))))
        Block(List(addInit, addAll), addForeach)
      } else {
        Block(List(addInit), addForeach)
      }

      val addParams: List[List[ValDef]] = List(List(
        ValDef(Modifiers(Flag.PARAM), TermName("e"), entity, EmptyTree),
        ValDef(Modifiers(Flag.PARAM), TermName("cs"),
          AppliedTypeTree(Select(Ident(TermName("Predef")), TypeName("Set")), List(component)), EmptyTree)
      ))

      val addType = Ident(TypeName("Unit"))

      DefDef(NoMods, TermName("add"), List(), addParams, addType, addBody)
    }

    def findClass(className: Name): ClassSymbol = {
      // typechecks `??? : className` to resolve the class symbol
      val probe = Typed(Ident(TermName("$qmark$qmark$qmark")), Ident(className))
      c.typecheck(probe).tpe.typeSymbol.asClass
    }

    /**
     * Turns each Needed or Optional descriptor into a Field; for example, a descriptor returning
     * Optional[X] gives (its name, true, X).
     */
    def extractFieldsFromClass(theClass: ClassSymbol): List[Field] = {
      val methods = getMethods(theClass)

      def parseMethod(method: MethodSymbol): Field = {
        val fieldName = method.name.toTermName
        val optional = checkMethod(_ == "Optional")(method)
        val TypeRef(_, _, args) = method.returnType
        val typeName = args.head.typeSymbol.name // the component type is the first type argument
        (fieldName, optional, typeName)
      }

      val fieldMethods = methods.filter(checkMethod(name => name == "Needed" || name == "Optional"))

      fieldMethods.map(parseMethod)
    }

    /**
     * Finds descriptors whose type constructor is named All. More than one aborts compilation at
     * the macro call site, and none gives None.
     */
    def extractAllFieldFromClass(theClass: ClassSymbol): Option[TermName] = {
      val methods = getMethods(theClass)

      val allMethods = methods.filter(checkMethod(_ == "All"))

      val fields = allMethods.map(_.name.toTermName)

      if (fields.length > 1) {
        c.abort(c.enclosingPosition, "All descriptor can occur only once")
      }

      fields.headOption
    }

    /**
     * Tags each rule annotation by its type name. The tag is 1 for The and names starting with
     * AllOf, where every listed component is required. It is 0 for names starting with OneOf,
     * where at least one is required. It is -1 for No and names starting with NoneOf, where all
     * are excluded. An annotation matching none of these is dropped.
     */
    def extractRulesFromClass(theClass: ClassSymbol): List[(Int, List[Name])] = {
      val annotations = getAnnotations(theClass)

      val trueAnnotations = annotations.filter(checkAnnotation(a => a == "The" || a.startsWith("AllOf")))
      val falseAnnotations = annotations.filter(checkAnnotation(a => a == "No" || a.startsWith("NoneOf")))
      val someAnnotations = annotations.filter(checkAnnotation(a => a.startsWith("OneOf")))

      val trueRules = trueAnnotations.map(a => (1, getFromAnnotation(a)))
      val someRules = someAnnotations.map(a => (0, getFromAnnotation(a)))
      val falseRules = falseAnnotations.map(a => (-1, getFromAnnotation(a)))

      falseRules ++ someRules ++ trueRules
    }

    /**
     * Each Needed field and each name of a 1-rule becomes a singleton group. Each 0-rule stays one
     * group, and -1 names become exclusions, before optimize simplifies. For example, Needed A, a
     * OneOf over [A, B] and a No over [C] give groups [A] and exclusions [C].
     */
    def mergeRulesWithFields(rules: List[(Int, List[Name])], fields: List[Field]): Rules = {
      val trueFromFields = fields.flatMap(f => if (f._2 == false) List(List(f._3)) else List())

      val trueFromRules = rules.flatMap(r => r match {
        case (1, names) => names.map(List(_))
        case (0, names) => List(names)
        case _ => List()
      })

      val falseFromRules = rules.flatMap(r => r match {
        case (-1, names) => names
        case _ => List()
      })

      optimize(trueFromRules ++ trueFromFields, falseFromRules)
    }

    /**
     * sureIn holds names alone in a group, which wants always requires, and sure adds the excluded
     * names. Needed fields start as singleton groups, so one is missing from sureIn only after
     * exclusions emptied some group in optimize. An Optional field in sure could never vary. Each
     * failed check aborts at the macro call site.
     */
    def checkRulesAndFields(rules: Rules, fields: List[Field], allField: Option[TermName]) {
      val sureIn = rules._1.filter(_.length == 1).flatten.toSet
      val sure = sureIn ++ rules._2

      val needed = fields.filter(_._2 == false).map(_._3).toSet
      val optional = fields.filter(_._2 == true).map(_._3).toSet

      val correct = needed.subsetOf(sureIn)
      val optimal = (optional intersect sure).isEmpty
      
      if (!correct) {
        c.abort(c.enclosingPosition, "needed field cannot be excluded by rules")
      }
      
      if (fields.isEmpty && allField.isEmpty) {
        c.abort(c.enclosingPosition, "specifications without fields are unsupported")
      }
      
      if (!optimal) {
        c.abort(c.enclosingPosition, "optional field is always present or always " +
            "absent, remove or change into needed field")
      }
    }

    /**
     * Each builder returns an untyped DefDef. addComponent and initOptional are private and are
     * called only from the generated add.
     */
    def createMethods(className: Name, allField: Option[TermName], fields: List[Field],
                      rules: Rules): List[Tree] = {
      val constructor = createConstructor
      val has = createHasMethod(allField, fields)
      val remove = createRemoveMethod(allField, fields)
      val addComponent = createAddComponentMethod(fields)
      val initOptional = createInitOptionalMethod(fields)
      val wants = createWantsMethod(rules)
      val add = createAddMethod(allField)

      List(constructor, addComponent, wants, initOptional, has, remove, add)
    }

    /**
     * The class is named $anon to match the qualified this used in the method bodies, and it
     * extends T's class followed by ComponentsManager.
     */
    def createClass(className: Name, methods: List[Tree]): Tree = {
      val parents = List(Ident(className), componentsManager)

      val template = Template(parents, noSelfType, methods)
      ClassDef(Modifiers(Flag.FINAL), TypeName("$anon"), List(), template)
    }
  }

  /**
   * All checks run before any tree is built, so an invalid specification stops with a compile
   * error instead of producing code.
   */
  def withManagerImpl[T: c.WeakTypeTag](c: Context): c.Expr[T with ComponentsManager] = {
    import c.universe._
    val helper = new StatesHelper[c.type](c)

    val theType = weakTypeOf[T]
    val className = theType.typeSymbol.name
    val theClass = helper.findClass(className)

    val fields = helper.extractFieldsFromClass(theClass)
    val allField = helper.extractAllFieldFromClass(theClass)
    val rawRules = helper.extractRulesFromClass(theClass)
    val rules = helper.mergeRulesWithFields(rawRules, fields)

    helper.checkRulesAndFields(rules, fields, allField)
    
    val methods = helper.createMethods(className, allField, fields, rules)
    val classDef = helper.createClass(className, methods)

    // Invokes the generated no-argument constructor, giving new $anon() as the block's result.
    val classInit = Apply(Select(New(Ident(TypeName("$anon"))), termNames.CONSTRUCTOR), List())

    val generatedCode = Block(List(classDef), classInit)
    c.Expr[T with ComponentsManager](generatedCode)
  }
}
