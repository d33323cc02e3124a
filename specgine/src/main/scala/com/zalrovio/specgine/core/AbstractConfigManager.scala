/*
 * Config manager contract: a Getter and Setter over Config, plus store().
 */
package com.zalrovio.specgine.core

trait AbstractConfigManager extends Getter[Config] with Setter[Config] {
  def store(): Unit
}
