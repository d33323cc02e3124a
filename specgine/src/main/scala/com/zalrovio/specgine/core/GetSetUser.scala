package com.zalrovio.specgine.core

/**
 * This trait is extended by [[com.zalrovio.specgine.core.State]]
 * and [[com.zalrovio.specgine.core.StateGroup]], so you can use 
 * `get` and `set` methods in a same way in both of these classes.
 * 
 * Example usage of `get`:
 * {{{
 * val count = get[Data[Int], Int]("count")
 * val stringOption = getOption[Data[String], String]("string")
 * val pos = get[Vec2[Alpha], Vec2[Alpha]]("pos", "entity1")
 * val entityOption = getOption[Vec2[Alpha], Vec2[Alpha]]("pos", "entity2")
 * }}} 
 * 
 * Example usage of `set`:
 * {{{
 * set[Data[Int], Int]("count", 18)
 * set[Vec2[Alpha], Vec2[Alpha]]("pos", pos1, "entity1")
 * }}}
 */
trait GetSetUser {
  
  /**
   * @define key Key used as a reference to the value.
   * @define returnGet Returns an `Option` of the value, last stored or 
   *                   `None`, if nothing stored for the key.
   * @define setx Sets the configuration value
   */
  /**
   * Returns asset or a configuration value for reference $key, `None` for unseted key.
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @return $returnGet
   */
  def getOption[A, B](key: String)(implicit getter: Getter[A], 
                                   provider: Provider[A, B]): Option[B] =
    // The getter yields None for an unset key, and the Provider decides how that Option is
    // unpacked. The None handling therefore depends on the Provider instance in scope.
    provider.unpack(getter.get(key))

  /**
   * Returns the value for reference $key. Throws an exception for unseted key.
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @return The stored value.
   */
  def get[A, B](key: String)(implicit getter: Getter[A], 
                             provider: Provider[A, B]): B = {
    // Throws NoSuchElementException rather than returning a default, so use getOption when absence
    // is expected.
    getOption[A, B](key) match {
      case Some(value) => value
      case None        => throw new NoSuchElementException("failed to get value "+key)
    }
  }

  /**
   * $setx
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param value Value to be set
   */
  def set[A, B](key: String, value: B)(implicit setter: Setter[A], 
                                       provider: Provider[A, B]) = 
    // The value is packed before storage, so the setter only ever sees type A. Any Provider[A, B]
    // can read it back.
    setter.set(key, provider.pack(value))
  
  /**
   * Sets value only if it wasn't set before.
   * @see set
   * @see setIfNotSet
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param value Value to be set
   */
  def setIfNotSet[A, B](key: String, value: B)(implicit getter: Getter[A], 
                                               setter: Setter[A], 
                                               provider: Provider[A, B]) =
    // A key counts as unset whenever the provider unpacks to None, including a stored value that
    // the provider maps to None. The check and the set are two separate calls with no locking
    // between them.
    if (getOption[A, B](key) == None) 
      set[A, B](key, value)
  
  /**
   * Returns target's property value for a reference `key`, `None` for unseted target or key.
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @return $returnGet
   */
  def gettOption[A, B](key: String, target: Option[String] = None)
                      (implicit getter: GetterTarget[A], 
                                provider: Provider[A, B]): Option[B] =
    // The default target of None is passed straight to the GetterTarget. What an untargeted lookup
    // means is up to that instance.
    provider.unpack(getter.get(key, target))

  /**
   * Returns target's property value for a reference `key`, throws an exception
   * for unseted target or key.
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @return The stored value.
   */
  def gett[A, B](key: String, target: Option[String] = None)
                (implicit getter: GetterTarget[A], 
                          provider: Provider[A, B]): B = 
    // This only forwards to getIn; both throw on a missing value.
    getIn[A, B](key, target)

  /**
   * Returns target's property value for a reference `key`, throws an exception
   * for unseted target or key.
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @return The stored value.
   */
  def getIn[A, B](key: String, target: Option[String] = None)
                 (implicit getter: GetterTarget[A], 
                           provider: Provider[A, B]): B = {
    gettOption[A, B](key, target) match {
      case Some(value) => value
      case None        => throw new NoSuchElementException("failed to get value "+ key)
    }
  }
  
  /**
   * Sets property of an object, refferred by $key
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @param value Value to be set.
   */
  def sett[A, B](key: String, value: B, target: Option[String] = None)
                (implicit setter: SetterTarget[A], 
                          provider: Provider[A, B]) = 
    // This only forwards to setIn.
    setIn[A, B](key, value, target)

  /**
   * Sets property of an object, refferred by $key
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @param value Value to be set.
   */
  def setIn[A, B](key: String, value: B, target: Option[String] = None)
                 (implicit setter: SetterTarget[A], 
                           provider: Provider[A, B]) = 
    setter.set(key, provider.pack(value), target)
  
  /**
   * Sets property of an object only if it wasn't set before.
   * @see sett
   * @see settIfNotSet
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @param value Value to be set.
   */
  def settIfNotSet[A, B](key: String, 
                         value: B, 
                         target: Option[String] = None)
                        (implicit getter: GetterTarget[A], 
                                  setter: SetterTarget[A], 
                                  provider: Provider[A, B]) =
    // Same rule as setIfNotSet, but using the target-aware getter and setter. If the provider
    // unpacks to None, the stored value is overwritten.
    if (gettOption[A, B](key, target) == None) 
      setIn[A, B](key, value, target)
  
  // For component/entity
  /**
   * Returns property of an object, refferred by `target` or `None` if it wasn't set before.
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @return $returnGet
   */
  def getOption[A, B](key: String, target: String)
                     (implicit getter: GetterTarget[A], 
                               provider: Provider[A, B]): Option[B] = 
    // The String target is wrapped in Some. Resolution goes through GetterTarget, whereas
    // getOption(key) uses Getter, so the two overloads read through different implicit instances.
    gettOption[A, B](key, Some(target))
  
  /**
   * Returns property of an object, refferred by `target` or throws an exception,
   * if it wasn't set before.
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @return The stored value.
   */
  def get[A, B](key: String, target: String)
               (implicit getter: GetterTarget[A], 
                         provider: Provider[A,B ]): B = 
    // The String target is wrapped in Some; a missing value throws NoSuchElementException via
    // getIn.
    getIn[A, B](key, Some(target))
  
  /**
   * Sets property of an object, refferred by `target`.
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param value Value to be set.
   * @param target Reference to the target object.
   */
  def set[A, B](key: String, value: B, target: String)
               (implicit setter: SetterTarget[A], 
                         provider: Provider[A, B]) = 
    // The String target is wrapped in Some before delegating to setIn.
    setIn[A, B](key, value, Some(target))
  
  /**
   * Sets property of an object, refferred by `target`
   * only if it wasn't set before.
   * @see sett
   * @see settIfNotSet
   * @tparam A Packed type, converted by [[com.zalrovio.specgine.core.Provider]].
   * @tparam B Type of saved value: `Int`, etc.
   * @param key $key
   * @param target Reference to the target object.
   * @param value Value to be set.
   */
  def setIfNotSet[A, B](key: String, value: B, target: Option[String])
                       (implicit getter: GetterTarget[A], 
                                 setter: SetterTarget[A], 
                                 provider: Provider[A, B]) =
    // Takes Option[String] with no default and forwards it unchanged. Passing None writes through
    // SetterTarget, not Setter.
    settIfNotSet[A, B](key, value, target)

}
