package com.zalrovio.specgine.core.gdx

import com.badlogic.gdx.Gdx
import com.zalrovio.specgine.core._

/**
 * Keeps configuration in the libGDX Preferences of `name`. Each value is stored with a letter of
 * its Config type, so it reads back as the same type in a later run.
 * @param name Name of the Preferences.
 */
class ConfigManager(name: String) extends AbstractConfigManager {
  private lazy val preferences = Gdx.app.getPreferences(name)

  def get(key: String): Option[Config] = if (!preferences.contains(key)) None else {
    val stored = preferences.getString(key)
    val value = stored.tail
    stored.head match {
      case 'B' => Some(BooleanConfig(value.toBoolean))
      case 'I' => Some(IntConfig(value.toInt))
      case 'L' => Some(LongConfig(value.toLong))
      case 'F' => Some(FloatConfig(value.toFloat))
      case 'S' => Some(StringConfig(value))
    }
  }

  def set(key: String, value: Config): Unit = preferences.putString(key, value match {
    case BooleanConfig(v) => "B" + v
    case IntConfig(v)     => "I" + v
    case LongConfig(v)    => "L" + v
    case FloatConfig(v)   => "F" + v
    case StringConfig(v)  => "S" + v
  })

  /**
   * Flushes the Preferences to their file.
   */
  def store(): Unit = preferences.flush()
}
