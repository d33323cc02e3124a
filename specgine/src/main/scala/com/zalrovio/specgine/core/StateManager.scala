package com.zalrovio.specgine.core

import com.zalrovio.specgine.assets.AbstractAssetManager
import com.zalrovio.specgine.input.{AbstractInputManager, InputProxy, InputReceiver}

import scala.collection.mutable

/**
 * Holds the registered states and groups and the state stack. Push, pop, change and quit are
 * queued and run in order at the start of the next process step, so a state never leaves the
 * stack in the middle of its own process or render.
 *
 * Only the top state is processed and rendered; the states under it are frozen, and reach the
 * frame through [[com.zalrovio.specgine.core.StateManagerUser#processFrozenState]] and
 * [[com.zalrovio.specgine.core.StateManagerUser#renderFrozenState]].
 *
 * @param assetManager Asset manager whose loading a pushed state waits for.
 * @param inputManager Input manager that the entered state is handed to.
 * @param exit Ends the game, once the stack is emptied.
 */
class StateManager(assetManager: AbstractAssetManager,
                   inputManager: AbstractInputManager,
                   exit: () => Unit)
  extends GetterTarget[StateInfo] with SetterTarget[StateInfo] {

  private val states = new mutable.HashMap[String, StateNode]
  private val groups = new mutable.HashMap[String, GroupNode]
  private val commands = new mutable.Queue[StackCommand]
  private val info = new mutable.HashMap[String, StateInfo]
  /** The top state comes first. */
  private var stack: List[StateNode] = Nil
  /** Whether the top state waits for its assets. */
  private var loading = false
  private var loader: Option[LoadingScreen] = None
  private var width = 0
  private var height = 0

  private[core] def addState(name: String, state: State, parentName: String): Unit = {
    checkName(name, parentName)
    states += name -> new StateNode(state, parentName)
  }

  private[core] def addGroup(name: String, group: StateGroup, parentName: String): Unit = {
    checkName(name, parentName)
    val level = if (parentName.isEmpty) 0 else groups(parentName).level + 1
    groups += name -> new GroupNode(group, level, parentName)
  }

  private def checkName(name: String, parentName: String): Unit = {
    if (states.isDefinedAt(name) || groups.isDefinedAt(name))
      throw new IllegalArgumentException(s"State or group $name is already added.")
    if (parentName.nonEmpty && !groups.isDefinedAt(parentName))
      throw new IllegalArgumentException(s"Group $parentName doesn't exist.")
  }

  /**
   * The loading screen that states show while their assets load.
   */
  def userLoader: LoadingScreen = if (loader.isEmpty)
    throw new ZalrovioException("You haven't set loading screen.")
  else
    loader.get

  def userLoader_=(screen: LoadingScreen) = loader = Some(screen)

  private def stateNode(name: String): StateNode = states.getOrElse(name,
    throw new IllegalArgumentException(s"State $name doesn't exist."))

  def push(name: String): Unit = {
    if (stateNode(name).isOnStack) throw new ZalrovioException(s"State $name is already on the stack.")
    commands += PushStackCommand(name)
  }

  def pop(): Unit = commands += PopStackCommand()

  def change(name: String): Unit = {
    val node = stateNode(name)
    if (node.isOnStack && !stack.headOption.contains(node))
      throw new ZalrovioException(s"State $name is already on the stack.")
    commands += ChangeStackCommand(name)
  }

  def quit(): Unit = commands += QuitStackCommand()

  /** Groups of a state, root first. */
  private def groupsOf(node: StateNode): List[GroupNode] =
    Iterator.iterate(node.parent)(groups(_).parent).takeWhile(_.nonEmpty).map(groups).toList.reverse

  private def runCommand(command: StackCommand): Unit = command match {
    case PushStackCommand(name) =>
      stack.headOption.foreach(_.state.doLeave())
      groupsOf(states(name)).foreach(_.initialize())
      initialize(states(name))
    case PopStackCommand() => stack.headOption.foreach { top =>
      top.state.doLeave()
      remove(top)
      loading = false
      stack.headOption match {
        case Some(under) => enter(under)
        case None        => exit()
      }
    }
    case ChangeStackCommand(name) =>
      stack.headOption.foreach(_.state.doLeave())
      groupsOf(states(name)).foreach(_.initialize())
      stack.headOption.foreach(remove)
      initialize(states(name))
    case QuitStackCommand() =>
      while (stack.nonEmpty) {
        stack.head.state.doLeave()
        remove(stack.head)
      }
      exit()
  }

  /** Initializes a state whose groups are initialized, and puts it on top of the stack. */
  private def initialize(node: StateNode): Unit = {
    node.initialize()
    stack = node :: stack
    loading = assetManager.needsLoading
    if (loading) {
      userLoader.reset()
      node.state.resizeLoading(width, height)
    } else create(node)
  }

  /** Creates a state and its groups once their assets are loaded, then enters it. */
  private def create(node: StateNode): Unit = {
    loading = false
    groupsOf(node).foreach(_.create())
    node.state.doCreate()
    enter(node)
  }

  private def enter(node: StateNode): Unit = {
    node.state.resize(width, height)
    node.state.doEnter()
    inputManager.reset()
    node.state match {
      case receiver: InputReceiver => inputManager.addReceiver(receiver)
      case _ =>
    }
    node.state match {
      case proxy: InputProxy => proxy.addReceivers(inputManager)
      case _ =>
    }
  }

  /** Disposes the top state, then its groups leaf first. */
  private def remove(node: StateNode): Unit = {
    stack = stack.tail
    node.dispose()
    groupsOf(node).reverse.foreach(_.dispose())
  }

  /**
   * Runs the queued commands, then processes the top state, or its loading.
   * @param dt Time delta from the last call.
   */
  def process(dt: Float): Unit = {
    commands.dequeueAll(_ => true).foreach(runCommand)
    stack.headOption.foreach { top =>
      if (loading) {
        top.state.processLoading(dt)
        if (assetManager.update()) create(top)
      } else top.state.process(dt)
    }
  }

  /**
   * Renders the top state, or its loading, and keeps alpha for it.
   * @param alpha The alpha value for linear interpolation.
   */
  def render(alpha: Float): Unit = stack.headOption.foreach { top =>
    if (loading) top.state.renderLoading(alpha, assetManager.getPercentage)
    else {
      top.alpha = alpha
      top.state.render(alpha)
    }
  }

  /**
   * Processes the states under the top, bottom first.
   */
  def processFrozen(dt: Float): Unit = stack.drop(1).reverse.foreach(_.state.processFrozen(dt))

  /**
   * Renders the states under the top, bottom first, each with the alpha it was last rendered with.
   */
  def renderFrozen(alpha: Float): Unit =
    stack.drop(1).reverse.foreach(node => node.state.renderFrozen(alpha, node.alpha))

  def resize(x: Int, y: Int): Unit = {
    width = x
    height = y
    stack.headOption.foreach { top =>
      if (loading) top.state.resizeLoading(x, y) else top.state.resize(x, y)
    }
    stack.drop(1).foreach(_.state.resizeFrozen(x, y))
  }

  /**
   * Disposes every state on the stack, top first, with its groups.
   */
  def dispose(): Unit = while (stack.nonEmpty) remove(stack.head)

  private def group(name: String): StateGroup = groups.getOrElse(name,
    throw new IllegalArgumentException(s"Group $name doesn't exist.")).group

  /**
   * Returns the game's state info for `None`, or the local info of the group named by `target`.
   */
  def get(key: String, target: Option[String]): Option[StateInfo] = target match {
    case None       => info.get(key)
    case Some(name) => group(name).getLocalInfo(key)
  }

  def set(key: String, value: StateInfo, target: Option[String]): Unit = target match {
    case None       => info += key -> value
    case Some(name) => group(name).setLocalInfo(key, value)
  }
}
