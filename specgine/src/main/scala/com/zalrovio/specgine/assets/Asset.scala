package com.zalrovio.specgine.assets

/**
 * Desired format for manager.
 *
 * Any resource that can be disposed should inherit this.
 */
trait Asset extends Any {
  /**
   * Free memory.
   *
   * Implementation can leave this function empty.
   */
  def dispose()
}
