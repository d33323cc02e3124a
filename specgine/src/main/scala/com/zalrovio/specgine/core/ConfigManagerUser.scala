package com.zalrovio.specgine.core

/**
 * This trait is used in [[com.zalrovio.specgine.core.State]] and
 * [[com.zalrovio.specgine.core.StateGroup]].
 * It supplies the trait, that includes it, with an implicit value of
 * [[com.zalrovio.specgine.core.AbstractConfigManager]] to access global configuration.
 * 
 * Example:
 * {{{
 * configManager.store()
 * }}}
 * or
 * {{{
 * getConfig("key")
 * }}}
 * 
 * @define key Key used as a reference to the value.
 * @define returnGet Returns an `Option` of the value, last stored or 
 *                   `None`, if nothing stored for the key.
 * @define setx Sets the configuration value
 */
trait ConfigManagerUser {

  /**
   * Stays None until configManager_= is called. Every accessor in this trait goes through
   * configManager, so none of them work before that.
   */
  private var theConfigManager: Option[AbstractConfigManager] = None

  /**
   * Sets the configManager to be used.
   * @param	manager	An instance of [[com.zalrovio.specgine.core.AbstractConfigManager]] 
   *                  to be used to store configuration.
   */
  def configManager_=(manager: AbstractConfigManager) = theConfigManager = Some(manager)
  
  /**
   * Returns explicitly set configManager instance or throws an exception, 
   * if it wasn't set. It will be called wherever an implicit configManager is necessary,
   * so an exception will be thrown, if none was provided yet.
   * @return Previously set configManager.
   */
  implicit def configManager: AbstractConfigManager = if (theConfigManager.isEmpty) 
    // The check happens on each access, not when the trait is mixed in. A state can be built first
    // and given its manager later.
    throw new ZalrovioException("You haven't set configManager.")
  else 
    // get cannot fail here, because the empty case has already thrown.
    theConfigManager.get
  

  /**
   * Returns a configuration value for a reference $key.
   * @param	key	$key
   * @return $returnGet
   */
  def getConfig(key: String): Option[Config] = configManager.get(key)

  /**
   * $setx with reference $key.
   * @param key $key
   * @param	value	Instance of [[com.zalrovio.specgine.core.Config]] to be set.
   */
  def setConfig(key: String, value: Config) = configManager.set(key, value)
  
  /**
   * Stores the configuration through the configManager.
   */
  def storeConfig() = configManager.store()

}
