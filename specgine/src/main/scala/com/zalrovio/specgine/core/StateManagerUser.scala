package com.zalrovio.specgine.core

/**
 * This trait is included in the [[com.zalrovio.specgine.core.State]]
 * to supply it with an implicit instance of [[com.zalrovio.specgine.core.StateManager]].
 * 
 * Example usage:
 * {{{pushState("MenuState")}}}
 * {{{changeState("GameState")}}}
 * 
 * @define push Adds a state on top of the state stack.
 * @define pop Removes state from the state stack. 
 * @define change Changes the current state on top of the state stack.
 * @define quit Quits the game through the state manager.
 */
trait StateManagerUser {

  /**
   * Stays None until stateManager_= is called. Every method in this trait, and State's loading
   * hooks, throw ZalrovioException before then.
   */
  private var theStateManager: Option[StateManager] = None

  /**
   * Returns explicitly set stateManager instance or throws an exception,
   * if it wasn't set.
   * @return Previously set stateManager.
   */
  implicit def stateManager: StateManager = if (theStateManager.isEmpty) 
    // The error is raised on first access, not when the trait is mixed in, so a state can exist
    // before its manager is assigned.
    throw new ZalrovioException("You haven't set stateManager.")
  else 
    // get cannot fail here, because the empty case has already thrown.
    theStateManager.get

  
  /**
   * Sets the stateManager object to be used internally.
   * @param	manager	A [[com.zalrovio.specgine.core.StateManager]]
   * to be used.
   */
  def stateManager_=(manager: StateManager) = theStateManager = Some(manager)
  
  /**
   * $push
   * @param name Name of the added state
   */
  def pushState(name: String): Unit = stateManager.push(name) 	

  /**
   * $pop
   */
  def popState(): Unit = stateManager.pop() 

  /**
   * $change
   * 
   * @param	name The name of the state to switch to.
   */
  def changeState(name: String): Unit = stateManager.change(name) 	

  /**
   * $quit
   */
  def quit(): Unit = stateManager.quit()
  
  /**
   * Returns state's property by reference `key` or `None` if it wasn't set.
   * @param key Key used as a reference to the value.
   * @param target Reference to the target screen.
   * @return It returns [[scala.Option]], 
   * so it will be either [[scala.Some]] with key's value or [[scala.None]], 
   * if nothing stored for the key and target.
   */
  def getStateInfo(key: String, target: Option[String] = None): Option[StateInfo] = 
    // The target, None by default, is passed unchanged. Its meaning is decided by
    // StateManager.get, not here.
    stateManager.get(key, target)

  /**
   * Sets state's property.
   * @param key Key used as a reference to the value.
   * @param value Value to be set.
   * @param target Reference to the target screen.
   */
  def setStateInfo(key: String, value: StateInfo, target: Option[String] = None): Unit = 
    // Uses the same target convention as getStateInfo, so a value set with a given target is read
    // back with that same target.
    stateManager.set(key, value, target)

  /**
   * Processes frozen states through the state manager.
   * @param	dt	Time delta from the last call
   */
  def processFrozenState(dt: Float): Unit = stateManager.processFrozen(dt)

  /**
   * Renders frozen states through the state manager.
   * @param alpha The alpha value for linear interpolation.
   */
  def renderFrozenState(alpha: Float): Unit = stateManager.renderFrozen(alpha)
}
